/*
 * Draws a poll content block as a themed card, stacking an optional hero image, an optional
 * sponsor image, a label, a status caption, a full-width action button and an optional sponsor
 * row. Most colors, fonts and corner shapes come from block.pollUiConfig?.theme and fall back to
 * BridgeTheme values when the config, the theme or a single field is null. One PollState value,
 * derived from the block, sets the caption text, whether the button is enabled and the button
 * label. A click changes no local state; it only dispatches BridgeEvent.PollClicked through
 * BridgeUICompose.
 */
package bridge.ui.blocks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.article.ui.BridgeSponsorLayout
import app.image.AsyncImageWithParams
import app.params.ImageParameters
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.ICBridgeUICompose as BridgeUICompose
import bridge.ui.compose.BridgeTheme
import bridge.ui.events.BridgeEvent
import bridge.ui.compose.PollState
import bridge.ui.compose.RelativeTimeFormatter
import bridge.ui.compose.R
import bridge.ui.compose.bridgeThemeTextStyle
import bridge.ui.compose.pollState
import bridge.ui.compose.toColor
import com.belralin.icutils.utils.isOneOf
import com.cysanix.bridge.core.domain.models.BridgeThemeRadius
import com.cysanix.bridge.core.domain.models.ContentBlock

@Composable
internal fun BridgePollBlockLayout(
    scope: BridgeThemeScope,
    block: ContentBlock.PollBlock,
    modifier: Modifier = Modifier
) {
    // Resources are read once here so the caption formatter and the button label resolve strings
    // from the same context.
    val resources = LocalContext.current.resources
    // This single state value is shared by the caption, the enabled flag and the button text, so
    // all three always describe the same poll state.
    val pollState = pollState(block)

    // We use the background color depending on the theme configuration.
    val backgroundColor = block.pollUiConfig?.theme?.backgroundColor?.toColor() ?: BridgeTheme.colors.surface
    val backgroundRadius = when (block.pollUiConfig?.theme?.backgroundRadius) {
        // On the block background PILL is treated like SMOOTH (4dp corners). Only the button below
        // turns PILL into a CircleShape.
        BridgeThemeRadius.SMOOTH, BridgeThemeRadius.PILL -> RoundedCornerShape(4.dp)
        else -> RectangleShape
    }
    // A null color means no border is drawn at all, not a default-colored one.
    val backgroundBorderColor = block.pollUiConfig?.theme?.backgroundBorderColor?.toColor()
    // The border uses the same shape as the clip, so its corners line up with the rounded
    // background.
    val backgroundBorderModifier = backgroundBorderColor
        ?.let { Modifier.border(1.dp, backgroundBorderColor, backgroundRadius) }
        ?: Modifier

    // The modifier received from parents is clipped, bordered and given the background color.
    Column(
        modifier = modifier
            .clip(backgroundRadius)
            .then(backgroundBorderModifier)
            .background(backgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // When the hero media has both a video thumbnail and an image URL, the thumbnail wins, and
        // only one hero image is ever drawn.
        val imageToLoad = block.heroMedia?.videoThumbnail ?: block.heroMedia?.imageUrl
        if (imageToLoad != null) {
            AsyncImageWithParams(
                modifier = Modifier.fillMaxWidth(),
                model = imageToLoad,
                resizeBridgeImages = true,
                imageParameters = ImageParameters(null, contentScale = ContentScale.Crop)
            )
        }

        // The sponsor image is drawn independently of the hero image, so both can appear stacked.
        block.sponsorImageUrl?.let { sponsorImageUrl ->
            AsyncImageWithParams(
                modifier = Modifier.fillMaxWidth(),
                model = sponsorImageUrl,
                resizeBridgeImages = true,
                imageParameters = ImageParameters(null, contentScale = ContentScale.Crop)
            )
        }

        // This spacer is always present, so with no label and no caption the images and the button
        // are still 8dp + 8dp = 16dp apart.
        Spacer(Modifier.height(8.dp))

        block.label?.let {
            // Together with the spacer before it this gives 16dp above the label.
            Spacer(Modifier.height(8.dp))
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = bridgeThemeTextStyle(
                    font = block.pollUiConfig?.theme?.titleFont,
                    color = block.pollUiConfig?.theme?.titleFontColor?.toColor()
                        ?: BridgeTheme.colors.onSurface
                )
            )
            // The label, when present, ends up with 16dp above it and 8dp below it.
            Spacer(Modifier.height(8.dp))
        }

        // An empty string from the formatter is dropped, so neither the caption nor its trailing
        // spacer is shown.
        RelativeTimeFormatter.describePoll(resources, block, pollState).takeIf { it.isNotEmpty() }?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = bridgeThemeTextStyle(
                    font = block.pollUiConfig?.theme?.captionFont,
                    color = block.pollUiConfig?.theme?.captionFontColor?.toColor()
                        ?: BridgeTheme.colors.onSurface
                )
            )
            Spacer(Modifier.height(8.dp))
        }

        // This gives at least 8dp above the button; after a caption the gap becomes 8dp + 8dp =
        // 16dp.
        Spacer(Modifier.height(8.dp))

        // This color is also used as the fallback for an unparsable button border and as the base
        // of the disabled background.
        val buttonColor =
            block.pollUiConfig?.theme?.buttonBackgroundColor?.toColor() ?: BridgeTheme.colors.primary
        // Unlike the block background, PILL here becomes a fully rounded CircleShape.
        val buttonShape = when (block.pollUiConfig?.theme?.buttonRadius) {
            BridgeThemeRadius.SMOOTH -> RoundedCornerShape(4.dp)
            BridgeThemeRadius.PILL -> CircleShape
            else -> RectangleShape
        }
        // An unparsable border color falls back to the button color.
        val buttonBorder = block.pollUiConfig?.theme?.buttonBorderColor
            ?.let { BorderStroke(1.dp, it.toColor() ?: buttonColor) }

        // The flag is recomputed only when the block or the poll state changes.
        val isButtonEnabled = remember(block, pollState) {
            // Only LOADING and PENDING disable the button; every other state keeps it clickable.
            !pollState.isOneOf(PollState.LOADING, PollState.PENDING)
        }

        // While enabled, a click always dispatches BridgeEvent.PollClicked, including when the label reads
        // results, voted or closed. When disabled, the background keeps the theme color at 0.38
        // alpha instead of the Material disabled gray.
        Button(
            onClick = {
                BridgeUICompose.dispatchEvent(BridgeEvent.PollClicked(block, block.clientId))
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            enabled = isButtonEnabled,
            shape = buttonShape,
            border = buttonBorder,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonColor,
                disabledBackgroundColor = buttonColor.copy(alpha = 0.38f)
            )
        ) {
            // The label follows the poll state: any state not yet voted on and still open reads
            // vote, and closed polls that hide results read voted or closed depending on whether
            // the user voted.
            Text(
                text = when (pollState) {
                    PollState.OPEN_HIDE_RESULTS_NOT_VOTED,
                    PollState.OPEN_SHOW_RESULTS_NOT_VOTED ->
                        resources.getString(R.string.poll_vote)

                    PollState.CLOSED_HIDE_RESULTS_HAS_VOTED,
                    PollState.OPEN_HIDE_RESULTS_HAS_VOTED ->
                        resources.getString(R.string.poll_voted)

                    PollState.CLOSED_HIDE_RESULTS_NOT_VOTED ->
                        resources.getString(R.string.poll_closed)

                    // Every state that shows results reads results, even a closed poll the user
                    // never voted in.
                    PollState.OPEN_SHOW_RESULTS_HAS_VOTED,
                    PollState.CLOSED_SHOW_RESULTS_HAS_VOTED,
                    PollState.CLOSED_SHOW_RESULTS_NOT_VOTED ->
                        resources.getString(R.string.poll_results)

                    // PENDING gets its own text even though the button is disabled in that state,
                    // while a state not listed here, such as LOADING, shows an empty label.
                    PollState.PENDING -> resources.getString(R.string.poll_pending)

                    else -> ""
                },
                style = bridgeThemeTextStyle(
                    font = block.pollUiConfig?.theme?.buttonFont,
                    color = block.pollUiConfig?.theme?.buttonFontColor?.toColor()
                        ?: BridgeTheme.colors.onSurface
                )
            )
        }

        // The sponsor row sits 16dp below the button and is aligned to the start edge rather than
        // centered like the rest of the column.
        Spacer(Modifier.height(16.dp))

        // Sponsor
        block.sponsor?.let { sponsor ->
            BridgeSponsorLayout(
                modifier = Modifier
                    .padding(8.dp)
                    .wrapContentWidth()
                    .align(Alignment.Start),
                sponsors = listOf(sponsor),
                textStyle = BridgeTheme.typography.caption1Style
            )
        }
    }
}
