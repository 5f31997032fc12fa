package bridge.ui

import com.cysanix.leeds.features.bridge.BridgeArticleViewModel

/** The key under which the view model map holds BridgeArticleViewModel. */
object BridgeViewModelName {
    @JvmStatic
    fun getViewModelName(): String = BridgeArticleViewModel::class.java.name
}
