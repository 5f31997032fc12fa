/*
 * Draws a poll sheet from BridgePollViewModel in Compose. The poll loads once per pollId, and
 * one-off events either dismiss the sheet through onFinish or show a toast. Each recomposition
 * rebuilds the option list, taking the shares from the vote counts, and hands it to
 * PollOptionItems, whose renderItem runs for each index. VerticalOptionLayout draws one row with
 * colours that BridgePollOptionConfig picks by selection. The button's label comes from
 * actionLabel, and a press goes to viewModel.onAction with a ShareTextBuilder.
 */
package bridge.poll.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.image.AsyncImageWithParams
import app.params.ImageParameters
import bridge.ui.blocks.BridgeBlockLayout
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.compose.LocalScope
import bridge.ui.compose.PollState
import bridge.ui.compose.R
import bridge.ui.compose.RelativeTimeFormatter
import bridge.ui.compose.bridgeThemeTextStyle
import bridge.ui.compose.toColor
import bridge.ui.compose.toShape
import com.belralin.icutils.utils.collectSharedFlowWithLifecycle
import com.belralin.icutils.utils.rememberStateFlowWithLifecycle
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.ui.compose.sheets.polls.BridgePollViewModel
import kotlin.math.roundToInt

/**
 * The poll sheet's content: the question, its caption, the options to pick from (with their
 * results once they show) and one button whose action depends on the poll's state. onFinish runs
 * when the view model asks to dismiss.
 */
@Composable
fun BridgePollScreen(viewModel: BridgePollViewModel, pollId: String, onFinish: () -> Unit) {
    val context = LocalContext.current
    // Keyed on pollId, so the load runs on first composition and again only when pollId changes,
    // not on every recomposition.
    LaunchedEffect(pollId) { viewModel.loadPoll(pollId) }
    collectSharedFlowWithLifecycle(viewModel.events) { event ->
        when (event) {
            BridgePollViewModel.PollEvent.Dismiss -> onFinish()
            BridgePollViewModel.PollEvent.ShowError ->
                Toast.makeText(context, R.string.poll_vote_error, Toast.LENGTH_SHORT).show()
        }
    }
    // Read as Compose state, so each new state from the view model recomposes the sheet.
    val state by rememberStateFlowWithLifecycle(viewModel.state)
    // Until the state holds a poll, the early return leaves the sheet empty.
    val poll = state.poll ?: return
    // The theme may be null, and every style below then falls back to a BridgeTheme default.
    val theme = poll.pollUiConfig?.theme
    // A vote raises the counts and the total but not the shares worked out at load, so they are taken from the counts.
    val total = poll.totalVotes ?: 0
    // Example: with a total of 8, an option with 2 votes gets 2 * 100 / 8 = 25f, which shows as
    // 25%. When the total is zero or null, the options keep the shares they were loaded with, and
    // no division happens.
    val options = poll.options.orEmpty().map { if (total > 0) it.copy(votePercentage = it.numberOfVotes * 100f / total) else it }
    val config = rememberBridgePollOptionConfig(poll.pollUiConfig, state.pollState)
    // hasVoted comes from the options' own selected flags, separately from state.selectedOption.
    val hasVoted = options.any { it.selected }
    // selectOption is passed as a function reference, so a tap on a row reports the option to the
    // view model.
    val items = PollOptionItems(options, config, state.selectedOption, hasVoted, viewModel::selectOption)

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = poll.label ?: "",
            style = bridgeThemeTextStyle(theme?.titleFont, theme?.titleFontColor?.toColor() ?: BridgeTheme.colors.onSurface),
        )
        // The caption is left out entirely when describePoll returns an empty string.
        RelativeTimeFormatter.describePoll(context.resources, poll, state.pollState).takeIf { it.isNotEmpty() }?.let {
            Text(text = it, style = bridgeThemeTextStyle(theme?.captionFont, theme?.captionFontColor?.toColor() ?: BridgeTheme.colors.onSurface))
        }
        // weight with fill = false lets the list take at most the height left over by its
        // siblings, so the button stays on screen when there are many options. With few options
        // the list shrinks to its content.
        LazyColumn(
            modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // There is one lazy item per option, and renderItem runs with items as its receiver.
            items(count = options.size, contentType = OptionIndexMapper(options, NullOptionHandler)) { index ->
                with(items) { renderItem(index) }
            }
        }
        // After a vote, the chosen option's message and its content (a form, say) come first.
        if (state.pollState == PollState.SUCCESS_HIDE_RESULTS || state.pollState == PollState.SUCCESS_SHOW_RESULTS) {
            // The message shows only when the picked option has a postVoteMessage, and its content
            // block is optional.
            state.selectedOption?.postVoteMessage?.let { message ->
                Text(text = message.message, style = BridgeTheme.typography.bodyStyle.copy(color = BridgeTheme.colors.onSurface))
                message.content?.let { BridgeBlockLayout(LocalScope.current, it, Modifier.fillMaxWidth()) }
            }
        }
        // Computed once, so the disabled background is the same colour at 38% alpha.
        val buttonColor = theme?.buttonBackgroundColor?.toColor() ?: BridgeTheme.colors.primary
        // While voting is possible, the button needs a picked option: canVote true with nothing
        // picked disables it. When canVote is false the button stays enabled.
        Button(
            onClick = { viewModel.onAction(ShareTextBuilder(context)) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.canVote || state.selectedOption != null,
            shape = theme?.buttonRadius.toShape(),
            colors = ButtonDefaults.buttonColors(backgroundColor = buttonColor, disabledBackgroundColor = buttonColor.copy(alpha = 0.38f)),
        ) {
            Text(
                text = stringResource(actionLabel(state.pollState, poll.showShareButton)),
                style = bridgeThemeTextStyle(theme?.buttonFont, theme?.buttonFontColor?.toColor() ?: BridgeTheme.colors.onSurface),
            )
        }
    }
}

/** What the button does in each state, as BridgePollViewModel.onAction does it. */
private fun actionLabel(pollState: PollState, showShareButton: Boolean) = when (pollState) {
    // On an open poll without a vote, the button submits the pick.
    PollState.OPEN_HIDE_RESULTS_NOT_VOTED, PollState.OPEN_SHOW_RESULTS_NOT_VOTED -> R.string.poll_vote
    PollState.SUCCESS_SHOW_RESULTS -> R.string.poll_results
    PollState.SUCCESS_HIDE_RESULTS -> R.string.poll_continue
    // After a vote, or on a closed poll, the label is Share when the poll allows sharing and Close
    // otherwise. Every state not listed also gets Close.
    PollState.OPEN_HIDE_RESULTS_HAS_VOTED, PollState.OPEN_SHOW_RESULTS_HAS_VOTED,
    PollState.CLOSED_SHOW_RESULTS_HAS_VOTED, PollState.CLOSED_SHOW_RESULTS_NOT_VOTED ->
        if (showShareButton) R.string.poll_share else R.string.poll_close
    else -> R.string.poll_close
}

/**
 * One option as a row: its image, its label, its share of the votes while results show, and a
 * check that fills when it is picked. Taps do nothing once the user has voted.
 */
@Composable
internal fun VerticalOptionLayout(
    modifier: Modifier,
    option: ContentBlock.PollBlock.PollOption,
    config: BridgePollOptionConfig,
    isSelected: Boolean,
    hasVoted: Boolean,
    onClick: () -> Unit,
) {
    // Built once and shared by the label, the percentage and the check mark, so all three follow
    // the selection colour.
    val textStyle = bridgeThemeTextStyle(config.font, config.getTextColor(isSelected))
    // Clipping comes before the border and the background so both follow the shape. Padding comes
    // last, so the fill and the tap area both cover the padded space.
    Row(
        modifier = modifier
            .clip(config.backgroundShape)
            .border(1.dp, config.getBorderColor(isSelected), config.backgroundShape)
            .background(config.getBackgroundColor(isSelected))
            .clickable(enabled = !hasVoted, onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The image shows only when there is a URL. At 48dp wide, a portrait image (3:4) is 64dp
        // tall and a landscape one (4:3) is 36dp tall.
        option.imageUrl?.let {
            AsyncImageWithParams(
                modifier = Modifier.width(48.dp).aspectRatio(if (config.portraitImages) 3f / 4f else 4f / 3f),
                model = it,
                resizeBridgeImages = true,
                imageParameters = ImageParameters(null, contentScale = ContentScale.Crop),
            )
        }
        // The weight lets the label take the remaining width, which pushes the percentage and the
        // check to the end of the row.
        Text(text = option.label ?: "", modifier = Modifier.weight(1f), style = textStyle)
        if (config.showVotes) {
            // A null share shows as 0%, and 33.3 rounds to 33%.
            Text(text = "${(option.votePercentage ?: 0f).roundToInt()}%", style = textStyle)
        }
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .border(1.dp, config.checkBorderColor, CircleShape)
                .background(config.getCheckColor(isSelected)),
            contentAlignment = Alignment.Center,
        ) {
            // The mark is drawn only on the picked option, in the row's text style.
            if (isSelected) Text(text = "✓", style = textStyle)
        }
    }
}

/** The text a poll is shared with: its question and where to answer it. */
internal fun buildShareText(context: Context, header: String): String =
    context.getString(R.string.poll_share_text, header, ICBridgeUICompose.userFacingAppName)
