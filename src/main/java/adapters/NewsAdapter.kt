/*
 * Reuses the news feed's article view holder inside a ListAdapter. Updates are diffed first by
 * article id and then by equality. Clicks go straight to the callback given at construction.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.model.BridgeArticleItem
import com.cysanix.leeds.features.news.NewsFeedAdapter

/** Home's article carousel: the news feed's article rows side by side, each 4/5 of the screen wide. */
class NewsAdapter(
    private val onArticleClicked: (BridgeArticleItem) -> Unit
) : ListAdapter<BridgeArticleItem, NewsFeedAdapter.ArticleViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NewsFeedAdapter.ArticleViewHolder.create(parent, onArticleClicked).apply {
            // The width is set once, when the holder is created, and integer math truncates: a
            // 1080-pixel screen gives 864, and 1001 gives 800.
            itemView.layoutParams.width = parent.resources.displayMetrics.widthPixels * 4 / 5
        }

    override fun onBindViewHolder(holder: NewsFeedAdapter.ArticleViewHolder, position: Int) =
        holder.bind(getItem(position))

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BridgeArticleItem>() {
            // The same id means the same article, so a changed article is rebound in place instead
            // of being removed and inserted.
            override fun areItemsTheSame(oldItem: BridgeArticleItem, newItem: BridgeArticleItem) = oldItem.id == newItem.id
            // Decides by equals; when it returns false, the row is bound again.
            override fun areContentsTheSame(oldItem: BridgeArticleItem, newItem: BridgeArticleItem) = oldItem == newItem
        }
    }
}
