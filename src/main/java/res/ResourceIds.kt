package res

import app.R

/** Colours of the app's pager tabs. */
object ColorRes {
    val tabSelected = R.color.tab_selected
    val tabUnselected = R.color.tab_unselected
}

/** The app's pager tab view, whose TextView android.R.id.text1 takes the title. */
object LayoutRes {
    val tabItem = R.layout.tab_item
}
