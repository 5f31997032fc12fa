/*
 * Hand-written view bindings for three layouts. Each companion's inflate inflates the layout
 * through inflateBinding and passes the root to bind. bind casts the root to the binding's exact
 * root type and looks up each child by id. A root of another type throws ClassCastException. An id
 * that is missing from the layout gives null, which the non-null constructor parameter rejects. So
 * the layout and its binding must change together.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.R
import com.cysanix.opta.football.fixtures.single.SingleFixtureView
import com.cysanix.opta.football.fixtures.ui.TimelineView
import com.google.android.material.tabs.TabLayout

/** Binds layout/timeline.xml. */
class TimelineBinding(
    val root: FrameLayout,
    val timeline: TimelineView
) {
    companion object {
        /**
         * JvmStatic with JvmOverloads lets Java call inflate as a static method with one, two or
         * three arguments. The defaults are no parent and no attaching.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.timeline, parent, attachToParent))

        /**
         * Used directly on a view that is already inflated, for example one that came from an
         * include.
         */
        @JvmStatic
        fun bind(view: View) = TimelineBinding(
            view as FrameLayout,
            view.findViewById(R.id.timeline)
        )
    }
}

/** Binds layout/single_fixture.xml. */
class SingleFixtureBinding(
    val root: LinearLayout,
    val fixtureView: SingleFixtureView,
    val actionButton: Button
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.single_fixture, parent, attachToParent))

        /**
         * fixture_view and action_button are looked up on the root, so they may sit anywhere in
         * its view tree.
         */
        @JvmStatic
        fun bind(view: View) = SingleFixtureBinding(
            view as LinearLayout,
            view.findViewById(R.id.fixture_view),
            view.findViewById(R.id.action_button)
        )
    }
}

/** Binds layout/tabs.xml. */
class TabsBinding(
    val root: ConstraintLayout,
    val viewPager: ViewPager,
    val tabLayout: TabLayout
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            bind(inflater.inflateBinding(R.layout.tabs, parent, attachToParent))

        /**
         * The ViewPager and TabLayout are only looked up here; linking them is left to the code
         * using the binding.
         */
        @JvmStatic
        fun bind(view: View) = TabsBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.view_pager),
            view.findViewById(R.id.tab_layout)
        )
    }
}
