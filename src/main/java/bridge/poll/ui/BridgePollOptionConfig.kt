/*
 * Builds the styling that a poll option needs from an optional theme, filling any gaps from the
 * current Compose palette. It swaps pill corners for smooth ones on horizontal layouts and turns
 * the radius into a shape. Inside remember, it works out from the poll state whether vote counts
 * are shown and takes each colour from the theme or a palette fallback. Option layouts then read
 * the resulting BridgePollOptionConfig through its selected/unselected getters.
 */
package bridge.poll.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import bridge.ui.compose.toColor
import bridge.ui.compose.toShape
import bridge.ui.compose.PollState
import com.belralin.icutils.utils.isOneOf
import com.cysanix.bridge.core.domain.models.BridgePollUiConfig
import com.cysanix.bridge.core.domain.models.BridgeThemeImageOrientation
import com.cysanix.bridge.core.domain.models.BridgeThemeOrientation
import com.cysanix.bridge.core.domain.models.BridgeThemeRadius
import bridge.ui.compose.BridgeTheme

@Composable
internal fun rememberBridgePollOptionConfig(
    config: BridgePollUiConfig?,
    pollState: PollState
): BridgePollOptionConfig {
    val theme = config?.theme
    // False when config is null, so a missing config is treated as a non-horizontal poll.
    val isHorizontalPoll = config?.layout == BridgeThemeOrientation.HORIZONTAL
    // Horizontal polls use smooth corners in place of pill corners
    val radius = theme
        ?.optionRadius
        ?.let { if (isHorizontalPoll && it == BridgeThemeRadius.PILL) BridgeThemeRadius.SMOOTH else it }
    // radius is null when the theme or its optionRadius is missing, and it is passed to toShape
    // unchanged. For example, HORIZONTAL with PILL gives SMOOTH, while a vertical PILL stays PILL.
    val shape = radius.toShape()

    val colorPalette = BridgeTheme.colors

    // Recomputed when the config (theme, layout, image orientation), pollState or a palette colour
    // it reads changes.
    return remember(config, pollState, colorPalette.surface, colorPalette.onSurface, colorPalette.primary) {
        // Vote results are shown only in these three states; any other state gives false.
        val showVotes = pollState.isOneOf(
            PollState.OPEN_SHOW_RESULTS_HAS_VOTED,
            PollState.CLOSED_SHOW_RESULTS_HAS_VOTED,
            PollState.CLOSED_SHOW_RESULTS_NOT_VOTED
        )
        // Without a theme, the selected and unselected backgrounds both fall back to surface and
        // both borders fall back to onSurface. The fallbacks alone therefore don't mark selection
        // by colour.
        BridgePollOptionConfig(
            showVotes,
            shape,
            unselectedBackgroundColor = theme
                ?.unselectedOptionBackgroundColor
                ?.toColor()
                ?: colorPalette.surface,
            selectedBackgroundColor = theme
                ?.selectedOptionBackgroundColor
                ?.toColor()
                ?: colorPalette.surface,
            unselectedBorderColor = theme
                ?.unselectedOptionBorderColor
                ?.toColor()
                ?: colorPalette.onSurface,
            selectedBorderColor = theme
                ?.selectedOptionBorderColor
                ?.toColor()
                ?: colorPalette.onSurface,
            unselectedTextColor = theme
                ?.unselectedOptionFontColor
                ?.toColor()
                ?: colorPalette.onSurface,
            selectedTextColor = theme
                ?.selectedOptionFontColor
                ?.toColor()
                ?: colorPalette.onSurface,
            checkBackgroundColor = theme
                ?.checkIconBackgroundColor
                ?.toColor()
                ?: colorPalette.primary,
            checkBorderColor = theme
                ?.checkIconBorderColor
                ?.toColor()
                ?: colorPalette.onSurface,
            font = theme?.optionFont,
            isHorizontalPoll,
            portraitImages = config?.optionImageOrientation == BridgeThemeImageOrientation.PORTRAIT
        )
    }
}
