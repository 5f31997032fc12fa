package app.ui

import androidx.lifecycle.Observer
import com.belralin.icutils.utils.ui.UIEvent

class UnconsumedEventObserver(
    private val onEventUnconsumedContent: (Any) -> Unit
) : Observer<UIEvent<Any>> {

    override fun onChanged(event: UIEvent<Any>) {
        // Events whose content comes back null are ignored.
        event.consume()?.let { action -> onEventUnconsumedContent(action) }
    }
}
