/*
 * Shows a news list that mixes article rows and content block rows in one RecyclerView. Each row
 * is a NewsItem whose viewType chooses both the holder built in onCreateViewHolder and the cast
 * made in onBindViewHolder, so the two must stay in step. Lists given to submitList are diffed on
 * a single background thread, matching rows by id and then comparing them by hash. Article clicks
 * go back out through the callback passed to the constructor.
 */
package com.cysanix.leeds.features.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.leeds.databinding.NewsFeedItemBinding
import app.model.BridgeArticleItem
import contentblock.ContentBlockViewHolder
import imageloading.loadImage
import java.util.UUID
import java.util.concurrent.Executors

class NewsFeedAdapter(
    private val onArticleClicked: (BridgeArticleItem) -> Unit
) : ListAdapter<NewsFeedAdapter.NewsItem, RecyclerView.ViewHolder>(
    AsyncDifferConfig
        .Builder(DIFF_CALLBACK)
        .setBackgroundThreadExecutor(Executors.newSingleThreadExecutor())
        .build()
) {

    /**
     * Returns 1 for articles and 2 for content blocks, the values onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position).viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType and onCreateViewHolder pair each NewsItem subtype
        // with its holder type.
        when (val item = getItem(position)) {
            is NewsItem.ArticleItem -> {
                (holder as ArticleViewHolder).bind(item.article)
            }
            is NewsItem.ContentBlockItem -> {
                (holder as ContentBlockViewHolder).bind(item.contentBlock)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            NewsItem.ARTICLE -> {
                ArticleViewHolder.create(parent, onArticleClicked)
            }

            NewsItem.CONTENT_BLOCK -> {
                ContentBlockViewHolder.create(parent)
            }

            else -> {
                // Any view type other than 1 or 2 fails here instead of producing a blank row.
                throw UnsupportedOperationException("Unknown ViewType")
            }
        }

    // RecyclerView ViewHolders

    class ArticleViewHolder(
        private val binding: NewsFeedItemBinding,
        private val onArticleClicked: (BridgeArticleItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup, onArticleClicked: (BridgeArticleItem) -> Unit): ArticleViewHolder {
                val binding = NewsFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ArticleViewHolder(binding, onArticleClicked)
            }
        }

        /**
         * The click listener is set again on every bind, so a recycled view reports the article
         * bound to it now, not an earlier one.
         */
        fun bind(article: BridgeArticleItem) {
            binding.feedItemTitle.text = article.title
            binding.feedItemImage.loadImage(article.imageUrl)
            binding.root.setOnClickListener { onArticleClicked(article) }
        }
    }

    // Data sealed class
    sealed class NewsItem(val id: String, val viewType: Int) {

        /**
         * Without an article id a random UUID is used, so each new wrapper of that article gets a
         * different id and the differ treats it as a new row.
         */
        data class ArticleItem(
            val article: BridgeArticleItem
        ) : NewsItem(article.id ?: UUID.randomUUID().toString(), ARTICLE) {
            override fun toString(): String = "Article(data=$article)"
        }

        data class ContentBlockItem(
            val contentBlock: ContentBlock
        ) : NewsItem(contentBlock.id, CONTENT_BLOCK) {
            override fun toString(): String = "PCB(data=$contentBlock)"
        }

        companion object {
            const val ARTICLE = 1
            const val CONTENT_BLOCK = 2
        }
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NewsItem>() {

            override fun areItemsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: NewsItem, newItem: NewsItem): Boolean {
                // The data class hashCode covers only the wrapped article or content block, so a
                // row counts as unchanged when that hash matches.
                return oldItem.hashCode() == newItem.hashCode()
            }
        }
    }
}
