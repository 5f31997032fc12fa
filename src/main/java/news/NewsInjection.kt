package news

import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.leeds.features.news.NewsFragment
import com.cysanix.leeds.features.news.NewsViewModel

/** The key under which the view model map holds NewsViewModel. */
object NewsViewModelName {
    @JvmStatic
    fun getViewModelName(): String = NewsViewModel::class.java.name
}

object NewsFragment_MembersInjector {
    @JvmStatic
    fun injectDispatchers(instance: NewsFragment, dispatchers: CoroutineDispatchers) {
        instance.dispatchers = dispatchers
    }
}
