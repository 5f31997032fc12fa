/*
 * Hand-written view bindings for the news list screen and its rows. Each inflate inflates its
 * layout through inflateBinding and passes the view to bind. Each bind casts the root and looks up
 * the child views by id, giving the owner typed views to fill.
 */
package com.cysanix.leeds.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cysanix.leeds.R
import ui.binding.inflateBinding

/** Binds layout/fragment_news.xml. */
class FragmentNewsBinding(
    val root: SwipeRefreshLayout,
    val refreshLayout: SwipeRefreshLayout,
    val recyclerView: RecyclerView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.fragment_news, parent, attachToParent))

        /**
         * The root serves as both root and refreshLayout, because the layout's top view is the
         * refresh container itself; any other root type makes the cast throw ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = FragmentNewsBinding(
            view as SwipeRefreshLayout,
            view,
            view.findViewById(R.id.recycler_view)
        )
    }
}

/** Binds layout/news_feed_item.xml. */
class NewsFeedItemBinding(
    val root: LinearLayout,
    val feedItemImage: ImageView,
    val feedItemTitle: TextView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.news_feed_item, parent, attachToParent))

        /**
         * The cast requires the row layout's root to be a LinearLayout, so changing that root type
         * breaks bind with a ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = NewsFeedItemBinding(
            view as LinearLayout,
            view.findViewById(R.id.feed_item_image),
            view.findViewById(R.id.feed_item_title)
        )
    }
}
