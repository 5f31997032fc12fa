package app.di

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the injected dialogs, as Hilt generates it: the fragment component comes from the host
 * activity's graph, is handed to inject when the dialog attaches, and its view model factory
 * builds the graph's view models.
 */
abstract class HiltDialogFragment : DialogFragment(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    protected abstract fun inject(component: FragmentComponent)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject(generatedComponent() as FragmentComponent)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
