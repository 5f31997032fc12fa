package splash

import com.cysanix.leeds.features.splash.SplashViewModel

/** The key under which the view model map holds SplashViewModel. */
object SplashViewModelName {
    @JvmStatic
    fun getViewModelName(): String = SplashViewModel::class.java.name
}
