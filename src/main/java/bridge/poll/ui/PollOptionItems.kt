/*
 * Renders one poll option for each lazy-list index, working out whether it is selected and wiring
 * its click to the shared handler.
 */
package bridge.poll.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.cysanix.bridge.core.domain.models.ContentBlock

internal class PollOptionItems(
    private val options: List<ContentBlock.PollBlock.PollOption>,
    private val config: BridgePollOptionConfig,
    private val selectedOption: ContentBlock.PollBlock.PollOption?,
    private val hasVoted: Boolean,
    private val onClick: (ContentBlock.PollBlock.PollOption) -> Unit
) {

    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val option = options[index]
        val modifier = Modifier.fillMaxWidth()
        // Selection is matched by id, not by instance.
        val isSelected = option.id == selectedOption?.id
        // Every item uses the vertical layout, whatever config.isHorizontalPoll says. The click
        // action captures this option so that the handler receives it.
        VerticalOptionLayout(
            modifier,
            option,
            config,
            isSelected,
            hasVoted,
            OptionClickAction(onClick, option)
        )
    }
}
