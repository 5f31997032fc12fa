package home

import com.cysanix.leeds.features.home.HomeViewModel

/** The key under which the view model map holds HomeViewModel. */
object HomeViewModelName {
    @JvmStatic
    fun getViewModelName(): String = HomeViewModel::class.java.name
}
