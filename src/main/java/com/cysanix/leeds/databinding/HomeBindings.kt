/*
 * View bindings for the home screen. FragmentHomeBinding.bind looks up the poll and standings
 * containers and wraps each in its own block binding, which finds its child views by id as soon as
 * it is constructed. inflate inflates the layout and passes the view to bind, so every lookup
 * happens once, eagerly, when the binding is created.
 */
package com.cysanix.leeds.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.standings.StandingsView
import com.cysanix.leeds.R
import com.cysanix.leeds.features.bridge.PCBView
import ui.binding.inflateBinding

/** Binds layout/fragment_home.xml. */
class FragmentHomeBinding(
    val root: View,
    val pollBlock: HomeNewsBlockBinding,
    val standingsBlock: HomeStandingsBlockBinding,
    val pcbFirst: PCBView,
    val pcbSecond: PCBView,
    val pcbThird: PCBView,
    val composeView: ComposeView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.fragment_home, parent, attachToParent))

        /**
         * The poll_block view is bound with HomeNewsBlockBinding, so that container must hold
         * recycler_view and news_button, and standings_block must hold standings_view and
         * standings_button.
         */
        @JvmStatic
        fun bind(view: View) = FragmentHomeBinding(
            view,
            HomeNewsBlockBinding(view.findViewById(R.id.poll_block)),
            HomeStandingsBlockBinding(view.findViewById(R.id.standings_block)),
            view.findViewById(R.id.pcb_first),
            view.findViewById(R.id.pcb_second),
            view.findViewById(R.id.pcb_third),
            view.findViewById(R.id.compose_view)
        )
    }
}

/** Binds layout/home_news_block.xml. */
class HomeNewsBlockBinding(val root: View) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val newsButton: Button = root.findViewById(R.id.news_button)
}

/** Binds layout/home_standings_block.xml. */
class HomeStandingsBlockBinding(val root: View) {
    val standingsView: StandingsView = root.findViewById(R.id.standings_view)
    val standingsButton: Button = root.findViewById(R.id.standings_button)
}
