package bridge.forms

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the app's bottom sheets, as Hilt generates it: the fragment component comes from the host
 * activity's graph, is handed to inject when the sheet attaches, and its view model factory builds
 * the graph's view models.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** Casts the component to this sheet's injector and injects this sheet. */
    protected abstract fun inject(component: Any)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject(generatedComponent())
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
