/*
 * A view binding for the players fragment layout. inflate builds the view tree and hands it to
 * bind, which casts the root to FrameLayout and looks up the PlayersView by id.
 */
package com.cysanix.leeds.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cysanix.leeds.R
import com.cysanix.opta.football.players.PlayersView
import ui.binding.inflateBinding

/** Binds layout/fragment_players.xml. */
class FragmentPlayersBinding(
    val root: FrameLayout,
    val players: PlayersView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.fragment_players, parent, attachToParent))

        /**
         * The cast throws ClassCastException if the root view is not a FrameLayout.
         */
        @JvmStatic
        fun bind(view: View) = FragmentPlayersBinding(
            view as FrameLayout,
            view.findViewById(R.id.players)
        )
    }
}
