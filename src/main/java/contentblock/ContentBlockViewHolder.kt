/*
 * A RecyclerView row around a PCBView built in code: create sizes the view, and bind hands it one
 * block.
 */
package contentblock

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.leeds.features.bridge.PCBView

/** A list row that shows one promo block. */
class ContentBlockViewHolder(private val view: PCBView) : RecyclerView.ViewHolder(view) {

    fun bind(contentBlock: ContentBlock) = view.setPCB(contentBlock)

    companion object {
        fun create(parent: ViewGroup) = ContentBlockViewHolder(
            PCBView(parent.context).apply {
                // Full width and content height; RecyclerView rows take RecyclerView.LayoutParams.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        )
    }
}
