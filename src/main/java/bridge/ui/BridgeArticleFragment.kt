package bridge.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.cysanix.leeds.features.bridge.BridgeArticleScreen
import com.cysanix.leeds.features.bridge.BridgeArticleViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * One article: the toolbar and its blocks, refreshed by a swipe. Injected like the other Hilt
 * fragments: the component comes from the host activity's graph, and so does the view model.
 */
class BridgeArticleFragment : Fragment(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (generatedComponent() as BridgeArticleFragment_GeneratedInjector).injectBridgeArticle(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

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
