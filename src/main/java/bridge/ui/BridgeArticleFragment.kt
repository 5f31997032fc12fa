package bridge.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.fixtures.HiltBaseFragment
import com.cysanix.leeds.features.bridge.BridgeArticleScreen
import com.cysanix.leeds.features.bridge.BridgeArticleViewModel

/**
 * One article: the toolbar and its blocks, refreshed by a swipe. Injected like the other Hilt
 * fragments.
 */
class BridgeArticleFragment : HiltBaseFragment() {

    override fun inject(component: Any) =
        (component as BridgeArticleFragment_GeneratedInjector).injectBridgeArticle(this)

    private val viewModel: BridgeArticleViewModel by viewModels()

    private val articleId by lazy { requireNotNull(arguments?.getString(ARTICLE_ID_KEY)) }

    private val clientId by lazy { requireNotNull(arguments?.getString(CLIENT_ID_KEY)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives a configuration change, and its article with it.
        if (savedInstanceState == null) viewModel.loadArticle(articleId, clientId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                LeedsBridgeTheme {
                    BridgeArticleScreen(viewModel) { viewModel.loadArticle(articleId, clientId) }
                }
            }
        }

    companion object {
        private const val ARTICLE_ID_KEY = "ARTICLE_ID_KEY"
        private const val CLIENT_ID_KEY = "CLIENT_ID_KEY"

        fun newInstance(articleId: String, clientId: String) = BridgeArticleFragment().apply {
            arguments = bundleOf(ARTICLE_ID_KEY to articleId, CLIENT_ID_KEY to clientId)
        }
    }
}

/** What the fragment component does for BridgeArticleFragment. */
interface BridgeArticleFragment_GeneratedInjector {
    fun injectBridgeArticle(bridgeArticleFragment: BridgeArticleFragment)
}

/** The key under which the view model map holds BridgeArticleViewModel. */
object BridgeViewModelName {
    @JvmStatic
    fun getViewModelName(): String = BridgeArticleViewModel::class.java.name
}
