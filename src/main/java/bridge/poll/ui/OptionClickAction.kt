/*
 * Binds one poll option to a click handler so it can be passed as a no-argument callback.
 */
package bridge.poll.ui

import com.cysanix.bridge.core.domain.models.ContentBlock

internal class OptionClickAction(
    private val onClick: (ContentBlock.PollBlock.PollOption) -> Unit,
    private val option: ContentBlock.PollBlock.PollOption
) : () -> Unit {
    override fun invoke() = onClick(option)
}
