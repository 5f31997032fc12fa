/*
 * Hand-written view bindings for the match-centre layouts: each class holds a layout's root and
 * the child views it needs, typed as the code expects. inflate passes the layout id, parent and
 * attach flag to inflateBinding and hands the result to bind. bind casts the root and looks each
 * child up by id, so it also works on a view inflated elsewhere. Three kinds of event row nest an
 * OptaEventCrestLayoutBinding bound from one of their own children. A layout must hold every id
 * listed, since no property is nullable.
 */
package com.cysanix.opta.football.match.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.common.EmptyStateView
import com.cysanix.opta.football.match.lineup.main.custom.pitch.LineupsPitchView
import com.google.android.material.tabs.TabLayout
import ui.binding.inflateBinding

/** Binds layout/opta_commentary.xml. */
class OptaCommentaryBinding(
    val root: FrameLayout,
    val optaRecycler: RecyclerView,
    val commentaryEmptyStateView: EmptyStateView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_commentary, parent, attachToParent))

        /**
         * The cast needs the layout's root to be a FrameLayout; any other root type throws
         * ClassCastException here.
         */
        @JvmStatic
        fun bind(view: View) = OptaCommentaryBinding(
            view as FrameLayout,
            view.findViewById(R.id.opta_recycler),
            view.findViewById(R.id.commentary_empty_state_view)
        )
    }
}

/** Binds layout/opta_commentary_comment.xml. */
class OptaCommentaryCommentBinding(
    val root: LinearLayout,
    val optaCommentIcon: ImageView,
    val optaCommentComment: TextView,
    val optaCommentTime: TextView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_commentary_comment, parent, attachToParent))

        /**
         * The icon, the comment and the time are matched in constructor order; swapping the two
         * TextView lookups still compiles but binds the wrong views.
         */
        @JvmStatic
        fun bind(view: View) = OptaCommentaryCommentBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_comment_icon),
            view.findViewById(R.id.opta_comment_comment),
            view.findViewById(R.id.opta_comment_time)
        )
    }
}

/** Binds layout/opta_match_empty_state_layout.xml. */
class OptaMatchEmptyStateLayoutBinding(
    val root: LinearLayout,
    val optaEmptyStateImageView: ImageView,
    val optaEmptyStateTitleTextView: TextView,
    val optaEmptyStateDescriptionTextView: TextView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_match_empty_state_layout, parent, attachToParent))

        /**
         * Title and description are both TextViews, so the order of their lookups alone decides
         * which property gets which view.
         */
        @JvmStatic
        fun bind(view: View) = OptaMatchEmptyStateLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_empty_state_image_view),
            view.findViewById(R.id.opta_empty_state_title_text_view),
            view.findViewById(R.id.opta_empty_state_description_text_view)
        )
    }
}

/** Binds layout/opta_event_crest_layout.xml. */
class OptaEventCrestLayoutBinding(
    val root: FrameLayout,
    val optaCrestIv: ImageView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_event_crest_layout, parent, attachToParent))

        /**
         * Used alone or by the event-row bindings, which pass the view found under
         * opta_event_crest_layout; that view must be this layout's FrameLayout root, or the cast
         * fails.
         */
        @JvmStatic
        fun bind(view: View) = OptaEventCrestLayoutBinding(
            view as FrameLayout,
            view.findViewById(R.id.opta_crest_iv)
        )
    }
}

/** Binds layout/opta_match_event.xml. */
class OptaMatchEventBinding(
    val root: LinearLayout,
    val optaEventTimeTv: TextView,
    val optaEventTypeTv: TextView,
    val optaEventIv: ImageView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_match_event, parent, attachToParent))

        /**
         * An event row with time, type and icon only, without the player text and crest of the
         * rows below.
         */
        @JvmStatic
        fun bind(view: View) = OptaMatchEventBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_event_time_tv),
            view.findViewById(R.id.opta_event_type_tv),
            view.findViewById(R.id.opta_event_iv)
        )
    }
}

/** Binds layout/opta_player_event_home.xml. */
class OptaPlayerEventHomeBinding(
    val root: LinearLayout,
    val optaEventTimeTv: TextView,
    val optaEventTypeTv: TextView,
    val optaEventPlayerTv: TextView,
    val optaEventIv: ImageView,
    val optaEventCrestLayout: OptaEventCrestLayoutBinding
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_player_event_home, parent, attachToParent))

        /**
         * The crest binding is built from the child with id opta_event_crest_layout, so
         * opta_player_event_home.xml must give that id to a FrameLayout.
         */
        @JvmStatic
        fun bind(view: View) = OptaPlayerEventHomeBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_event_time_tv),
            view.findViewById(R.id.opta_event_type_tv),
            view.findViewById(R.id.opta_event_player_tv),
            view.findViewById(R.id.opta_event_iv),
            OptaEventCrestLayoutBinding.bind(view.findViewById(R.id.opta_event_crest_layout))
        )
    }
}

/** Binds layout/opta_player_event_away.xml. */
class OptaPlayerEventAwayBinding(
    val root: LinearLayout,
    val optaEventTimeTv: TextView,
    val optaEventTypeTv: TextView,
    val optaEventPlayerTv: TextView,
    val optaEventIv: ImageView,
    val optaEventCrestLayout: OptaEventCrestLayoutBinding
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_player_event_away, parent, attachToParent))

        /**
         * Same ids and shape as the home row, so code can fill either binding's views in the same
         * way.
         */
        @JvmStatic
        fun bind(view: View) = OptaPlayerEventAwayBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_event_time_tv),
            view.findViewById(R.id.opta_event_type_tv),
            view.findViewById(R.id.opta_event_player_tv),
            view.findViewById(R.id.opta_event_iv),
            OptaEventCrestLayoutBinding.bind(view.findViewById(R.id.opta_event_crest_layout))
        )
    }
}

/** Binds layout/opta_sub_event_home.xml. */
class OptaSubEventHomeBinding(
    val root: LinearLayout,
    val optaEventTimeTv: TextView,
    val optaEventSubOnTv: TextView,
    val optaEventSubOffTv: TextView,
    val optaEventCrestLayout: OptaEventCrestLayoutBinding
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_sub_event_home, parent, attachToParent))

        /**
         * Substitution row: one text for the player coming on and one for the player going off,
         * plus the time and a nested crest binding as in the player rows.
         */
        @JvmStatic
        fun bind(view: View) = OptaSubEventHomeBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_event_time_tv),
            view.findViewById(R.id.opta_event_sub_on_tv),
            view.findViewById(R.id.opta_event_sub_off_tv),
            OptaEventCrestLayoutBinding.bind(view.findViewById(R.id.opta_event_crest_layout))
        )
    }
}

/** Binds layout/opta_sub_event_away.xml. */
class OptaSubEventAwayBinding(
    val root: LinearLayout,
    val optaEventTimeTv: TextView,
    val optaEventSubOnTv: TextView,
    val optaEventSubOffTv: TextView,
    val optaEventCrestLayout: OptaEventCrestLayoutBinding
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_sub_event_away, parent, attachToParent))

        /**
         * Looks up the same id constants as the home substitution row, so an id renamed in one
         * layout must be renamed in both.
         */
        @JvmStatic
        fun bind(view: View) = OptaSubEventAwayBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_event_time_tv),
            view.findViewById(R.id.opta_event_sub_on_tv),
            view.findViewById(R.id.opta_event_sub_off_tv),
            OptaEventCrestLayoutBinding.bind(view.findViewById(R.id.opta_event_crest_layout))
        )
    }
}

/** Binds layout/opta_lineups_player_view.xml. */
class OptaLineupsPlayerViewBinding(
    val root: LinearLayout,
    val optaPlayerNameTv: TextView,
    val optaCaptainTv: TextView,
    val optaPlayerGoalEvent: ImageView,
    val playerBookingEvent: ImageView,
    val optaPlayerShirtTv: TextView,
    val optaPlayerSubOffEvent: ImageView,
    val optaPlayerShirt: ImageView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_lineups_player_view, parent, attachToParent))

        /**
         * Four ImageViews and three TextViews are matched by id; the booking icon's id,
         * player_booking_event, has no opta_ prefix, unlike the others.
         */
        @JvmStatic
        fun bind(view: View) = OptaLineupsPlayerViewBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_player_name_tv),
            view.findViewById(R.id.opta_captain_tv),
            view.findViewById(R.id.opta_player_goal_event),
            view.findViewById(R.id.player_booking_event),
            view.findViewById(R.id.opta_player_shirt_tv),
            view.findViewById(R.id.opta_player_sub_off_event),
            view.findViewById(R.id.opta_player_shirt)
        )
    }
}

/** Binds layout/opta_fragment_lineups_formation.xml. */
class OptaFragmentLineupsFormationBinding(
    val root: NestedScrollView,
    val optaPitchView: LineupsPitchView,
    val optaLineupsFormationRv: RecyclerView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_fragment_lineups_formation, parent, attachToParent))

        /**
         * The root is a NestedScrollView, and the cast to LineupsPitchView needs the layout to
         * declare that custom class at opta_pitch_view.
         */
        @JvmStatic
        fun bind(view: View) = OptaFragmentLineupsFormationBinding(
            view as NestedScrollView,
            view.findViewById(R.id.opta_pitch_view),
            view.findViewById(R.id.opta_lineups_formation_rv)
        )
    }
}

/** Binds layout/opta_lineups.xml. */
class OptaLineupsBinding(
    val root: FrameLayout,
    val optaRecycler: RecyclerView,
    val optaLineupsEmptyStateView: EmptyStateView
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_lineups, parent, attachToParent))

        /**
         * findViewById searches only this view's tree, so opta_recycler can also be the recycler
         * id in opta_commentary.xml without clashing.
         */
        @JvmStatic
        fun bind(view: View) = OptaLineupsBinding(
            view as FrameLayout,
            view.findViewById(R.id.opta_recycler),
            view.findViewById(R.id.opta_lineups_empty_state_view)
        )
    }
}

/** Binds layout/opta_fragment_lineups.xml. */
class OptaFragmentLineupsBinding(
    val root: LinearLayout,
    val optaLineupHomeButton: Button,
    val optaLineupAwayButton: Button,
    val optaViewToggle: CompoundButton,
    val lineupsEmptyStateView: EmptyStateView,
    val optaLineupsFragmentContainer: FrameLayout
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_fragment_lineups, parent, attachToParent))

        /**
         * optaViewToggle is typed CompoundButton, so the layout may use any checkable button
         * there; the container's id has a double underscore, opta__lineups_fragment_container.
         */
        @JvmStatic
        fun bind(view: View) = OptaFragmentLineupsBinding(
            view as LinearLayout,
            view.findViewById(R.id.opta_lineup_home_button),
            view.findViewById(R.id.opta_lineup_away_button),
            view.findViewById(R.id.opta_view_toggle),
            view.findViewById(R.id.lineups_empty_state_view),
            view.findViewById(R.id.opta__lineups_fragment_container)
        )
    }
}

/** Binds layout/opta_fragment_match_centre.xml. */
class OptaFragmentMatchCentreBinding(
    val root: LinearLayout,
    val viewPager: ViewPager,
    val tabLayout: TabLayout
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.opta_fragment_match_centre, parent, attachToParent))

        /**
         * The pager and its tab strip, under the unprefixed ids view_pager and tab_layout; this
         * binding does not link the two.
         */
        @JvmStatic
        fun bind(view: View) = OptaFragmentMatchCentreBinding(
            view as LinearLayout,
            view.findViewById(R.id.view_pager),
            view.findViewById(R.id.tab_layout)
        )
    }
}
