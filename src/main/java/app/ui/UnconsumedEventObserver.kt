package app.ui

import androidx.lifecycle.Observer
import com.belralin.icutils.utils.ui.UIEvent

class UnconsumedEventObserver(
    private val onEventUnconsumedContent: (Any) -> Unit
) : Observer<UIEvent<Any>> {

    override fun onChanged(event: UIEvent<Any>?) {
        // Null events and events whose content comes back null are ignored.
        event?.getContentIfNotHandled()?.let { action -> onEventUnconsumedContent(action) }
    }
}
