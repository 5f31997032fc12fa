/*
 * Embeds a Compose-rendered content block in a classic View hierarchy. A ComposeView created in
 * init is the only child, and setPCB writes into Compose state that this view reads, so each call
 * recomposes the block.
 */
package com.cysanix.leeds.features.bridge

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import bridge.ui.LeedsBridgeTheme
import bridge.ui.blocks.BridgeBlockLayout
import com.cysanix.bridge.core.domain.models.ContentBlock

class PCBView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is snapshot state rather than a plain field, so a write from setPCB schedules
     * recomposition of the content.
     */
    private val blockState = mutableStateOf<ContentBlock?>(null)

    init {
        val composeView = ComposeView(context).apply {
            setContent {
                // A null block renders nothing, and this check also guards the !! below.
                if (blockState.value != null) {
                    LeedsBridgeTheme {
                        BridgeBlockLayout(
                            scope = this,
                            contentBlock = blockState.value!!,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
        addView(composeView)
    }

    fun setPCB(contentBlock: ContentBlock?) {
        blockState.value = contentBlock
    }
}
