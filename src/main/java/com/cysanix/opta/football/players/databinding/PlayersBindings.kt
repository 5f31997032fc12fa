/*
 * View bindings for the players screens. Each class holds a layout's root and its named children,
 * and its companion builds one either by inflating the layout or from a view already inflated.
 * inflate passes the layout id to inflateBinding and hands the result to bind, so both paths end
 * in bind. bind casts the view to the root type and looks up each child by id under that root. The
 * list screen's binding nests the loading binding, and the profile binding nests four row
 * bindings, each built by the nested class's own bind.
 */
package com.cysanix.opta.football.players.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanix.opta.football.players.R
import com.facebook.shimmer.ShimmerFrameLayout
import ui.binding.IncludeBinding
import ui.binding.inflateBinding

/** Binds layout/opta_player.xml. */
class OptaPlayerBinding(
    val root: LinearLayout,
    val optaPlayerIv: ImageView,
    val optaPlayerNameTv: TextView,
    val optaShirtNumberTv: TextView,
    val optaPlayerPositionTv: TextView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_player, parent, attachToParent))

        /**
         * The view must be the layout's root LinearLayout; any other view type fails the cast with
         * ClassCastException before any child is looked up.
         */
        @JvmStatic
        fun bind(view: View) = OptaPlayerBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_player_iv),
            view.findViewById(R.id.opta_player_name_tv),
            view.findViewById(R.id.opta_shirt_number_tv),
            view.findViewById(R.id.opta_player_position_tv)
        )
    }
}

/** Binds layout/opta_player_alternate.xml. */
class OptaPlayerAlternateBinding(
    val root: LinearLayout,
    val optaPlayerIv: ImageView,
    val optaPlayerNameTv: TextView,
    val optaShirtNumberTv: TextView,
    val optaPlayerPositionTv: TextView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_player_alternate, parent, attachToParent))

        /**
         * Looks up the same ids as OptaPlayerBinding, so both layouts must keep these four ids for
         * their views to bind.
         */
        @JvmStatic
        fun bind(view: View) = OptaPlayerAlternateBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_player_iv),
            view.findViewById(R.id.opta_player_name_tv),
            view.findViewById(R.id.opta_shirt_number_tv),
            view.findViewById(R.id.opta_player_position_tv)
        )
    }
}

/** Binds layout/opta_players.xml. */
class OptaPlayersBinding(
    val root: FrameLayout,
    val optaRecycler: RecyclerView,
    val optaEmptyState: IncludeBinding<TextView>,
    val optaErrorState: IncludeBinding<TextView>,
    val optaLoadingState: OptaPlayersLoadingBinding
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_players, parent, attachToParent))

        /**
         * The view under opta_loading_state goes to OptaPlayersLoadingBinding.bind, so it must be
         * a LinearLayout holding the five shimmer ids; the empty and error views are only wrapped
         * in IncludeBinding.
         */
        @JvmStatic
        fun bind(view: View) = OptaPlayersBinding(
            view as FrameLayout,
            view.findViewById(R.id.opta_recycler),
            IncludeBinding(view.findViewById(R.id.opta_empty_state)),
            IncludeBinding(view.findViewById(R.id.opta_error_state)),
            OptaPlayersLoadingBinding.bind(view.findViewById(R.id.opta_loading_state))
        )
    }
}

/** Binds layout/opta_players_loading.xml. */
class OptaPlayersLoadingBinding(
    val root: LinearLayout,
    val optaLoadingState0: IncludeBinding<ShimmerFrameLayout>,
    val optaLoadingState1: IncludeBinding<ShimmerFrameLayout>,
    val optaLoadingState2: IncludeBinding<ShimmerFrameLayout>,
    val optaLoadingState3: IncludeBinding<ShimmerFrameLayout>,
    val optaLoadingState4: IncludeBinding<ShimmerFrameLayout>
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_players_loading, parent, attachToParent))

        /**
         * Five shimmer placeholders, numbered 0 to 4, each wrapped in IncludeBinding; a sixth
         * would need a new id, field and line here.
         */
        @JvmStatic
        fun bind(view: View) = OptaPlayersLoadingBinding(
            view as LinearLayout,
            IncludeBinding(view.findViewById(R.id.opta_loading_state_0)),
            IncludeBinding(view.findViewById(R.id.opta_loading_state_1)),
            IncludeBinding(view.findViewById(R.id.opta_loading_state_2)),
            IncludeBinding(view.findViewById(R.id.opta_loading_state_3)),
            IncludeBinding(view.findViewById(R.id.opta_loading_state_4))
        )
    }
}

/** Binds layout/opta_player_profile.xml. */
class OptaPlayerProfileBinding(
    val root: LinearLayout,
    val optaPlayerIv: ImageView,
    val optaShirtNumberTv: TextView,
    val optaPlayerPositionTv: TextView,
    val optaPlayerNameTv: TextView,
    val optaPlayerDobLayout: OptaPlayerProfileRowBinding,
    val optaPlayerNationalityLayout: OptaPlayerProfileRowBinding,
    val optaPlayerHeightLayout: OptaPlayerProfileRowBinding,
    val optaPlayerWeightLayout: OptaPlayerProfileRowBinding
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_player_profile, parent, attachToParent))

        /**
         * Each row view is found first, and its label and value are then looked up inside it, so
         * the four rows can share the row layout's ids; looked up from the root instead, every row
         * would find the first matching views.
         */
        @JvmStatic
        fun bind(view: View) = OptaPlayerProfileBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_player_iv),
            view.findViewById(R.id.opta_shirt_number_tv),
            view.findViewById(R.id.opta_player_position_tv),
            view.findViewById(R.id.opta_player_name_tv),
            OptaPlayerProfileRowBinding.bind(view.findViewById(R.id.opta_player_dob_layout)),
            OptaPlayerProfileRowBinding.bind(view.findViewById(R.id.opta_player_nationality_layout)),
            OptaPlayerProfileRowBinding.bind(view.findViewById(R.id.opta_player_height_layout)),
            OptaPlayerProfileRowBinding.bind(view.findViewById(R.id.opta_player_weight_layout))
        )
    }
}

/** Binds layout/opta_player_profile_row.xml. */
class OptaPlayerProfileRowBinding(
    val root: LinearLayout,
    val optaPlayerProfileRowLabel: TextView,
    val optaPlayerProfileRowValue: TextView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_player_profile_row, parent, attachToParent))

        /**
         * Searches only within the given view, so it must get the row's own root, as
         * OptaPlayerProfileBinding.bind passes it.
         */
        @JvmStatic
        fun bind(view: View) = OptaPlayerProfileRowBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_player_profile_row_label),
            view.findViewById(R.id.opta_player_profile_row_value)
        )
    }
}
