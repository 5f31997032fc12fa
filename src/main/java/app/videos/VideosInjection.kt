package app.videos

import app.di.FragmentComponent
import app.fixtures.HiltBaseFragment
import com.cysanix.leeds.features.video.VideosViewModel

abstract class VideosBaseFragment : HiltBaseFragment() {
    override fun inject(component: Any) = (component as FragmentComponent).injectVideos(this as VideosFragment)
}

/** The key under which the view model map holds VideosViewModel. */
object VideosViewModelName {
    @JvmStatic
    fun getViewModelName(): String = VideosViewModel::class.java.name
}
