/*
 * Renders a themed content block as a card holding an optional title, sponsor and summary above a
 * full-width button, followed by an optional sponsor centered under the card. Each color, font,
 * shadow and button corner comes from the block's optional theme, and each falls back to the
 * BridgeTheme default when a theme part is null. Pressing the button sends a SelriTiaClick event
 * through ICBridgeUICompose.dispatchEvent. A private PulsatingIcon draws an animated dot before
 * the title while the block is live.
 */
package bridge.ui.blocks

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.article.ui.BridgeSponsorLayout

import bridge.ui.compose.BridgeTheme as BridgeThemeDefaults
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.compose.R
import bridge.ui.compose.bridgeThemeTextStyle
import bridge.ui.compose.toColor

import bridge.ui.events.BridgeEvent

import com.cysanix.bridge.core.domain.models.BridgeThemeRadius
import com.cysanix.bridge.core.domain.models.ContentBlock

/**
 * Builds an outer Column with two parts: the card with the block's content, then an 8dp gap and
 * the optional content-block sponsor. Nothing is remembered between recompositions apart from the
 * icon's animation.
 */
@Composable
fun BridgeSelriTiaBlockLayout(
    scope: BridgeThemeScope,
    block: ContentBlock.SelriTiaBlock,
    modifier: Modifier = Modifier
) {
    // The shadow appears only when postShadow is exactly true. A null theme or a null or false
    // flag leaves the card flat at 0dp.
    val elevation = if (block.theme?.postShadow == true) 8.dp else 0.dp
    // If the theme, its general section or its background color is null, the card uses the theme's
    // surface color.
    val cardBackgroundColor = block.theme?.general?.backgroundColor?.toColor()
        ?: BridgeThemeDefaults.colors.surface

    Column(modifier = modifier) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            backgroundColor = cardBackgroundColor,
            elevation = elevation,
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The whole title row, including the live icon, is skipped when the title is null.
                // So a live block without a title shows no pulsing icon.
                block.title?.let { title ->
                    Row {
                        if (block.isLive) {
                            // The icon takes the theme's icon color, or primary when that is
                            // missing, and sits centered against the title text in a 16dp square.
                            PulsatingIcon(
                                color = block.theme?.general?.iconColor?.toColor()
                                    ?: BridgeThemeDefaults.colors.primary,
                                modifier = Modifier
                                    .size(16.dp)
                                    .align(Alignment.CenterVertically)

                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }

                        Text(
                            text = title,
                            style = bridgeThemeTextStyle(
                                font = block.theme?.titleFont,
                                color = block.theme?.general?.fontColor?.toColor()
                                    ?: BridgeThemeDefaults.colors.onSurface,
                            ),
                        )
                    }
                }

                // This sponsor sits inside the card, aligned to the start edge, and uses the
                // themed body font and font color. The block sponsor further down uses neither.
                block.selriTiaSponsor?.let { sponsor ->
                    BridgeSponsorLayout(
                        modifier = Modifier
                            .align(Alignment.Start),
                        sponsors = listOf(sponsor),
                        textStyle = bridgeThemeTextStyle(
                            font = block.theme?.bodyFont,
                            color = block.theme?.general?.fontColor?.toColor()
                                ?: BridgeThemeDefaults.colors.onSurface,
                        )
                    )
                }

                // An absent summary adds no child, so the Column's 8dp spacing is not applied for
                // it.
                block.summary?.let { text ->
                    Text(
                        text = text,
                        style = bridgeThemeTextStyle(
                            font = block.theme?.bodyFont,
                            color = block.theme?.general?.fontColor?.toColor()
                                ?: BridgeThemeDefaults.colors.onSurface,
                        )
                    )
                }

                // This spacer is added to the Column's 8dp spacedBy gaps. With a summary present,
                // the summary and the button end up 8 + 8 + 8 = 24dp apart.
                Spacer(modifier = Modifier.height(8.dp))

                // Clicking only dispatches SelriTiaClick with the block and its clientId. Handling
                // is left to whoever receives the event.
                Button(
                    onClick = {
                        ICBridgeUICompose.dispatchEvent(
                            BridgeEvent.SelriTiaClick(
                                block,
                                block.clientId
                            )
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = when (block.theme?.postCardStyle) {
                        // SMOOTH gives 4dp corners and PILL gives fully round ends. Any other
                        // style, or a null theme, gives square corners.
                        BridgeThemeRadius.SMOOTH -> RoundedCornerShape(4.dp)
                        BridgeThemeRadius.PILL -> CircleShape
                        else -> RectangleShape
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = block.theme?.keyEvent?.backgroundColor?.toColor()
                            ?: BridgeThemeDefaults.colors.primary,
                    ),
                ) {
                    // The label is a fixed string resource rather than block data. Its color comes
                    // from the keyEvent theme section, falling back to onSurface.
                    Text(
                        text = stringResource(id = R.string.live_blog_key_event),
                        fontWeight = FontWeight.Bold,
                        style = bridgeThemeTextStyle(
                            font = block.theme?.titleFont,
                            color = block.theme?.keyEvent?.fontColor?.toColor()
                                ?: BridgeThemeDefaults.colors.onSurface,
                        )
                    )
                }
            }
        }
        // This gap is always added, even when no content-block sponsor follows.
        Spacer(modifier = Modifier.height(8.dp))

        // Placed outside the card and centered horizontally. It uses the default body style, not
        // the block's theme.
        block.contentBlockSponsor?.let { sponsor ->
            BridgeSponsorLayout(
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterHorizontally),
                sponsors = listOf(sponsor),
                textStyle = BridgeThemeDefaults.typography.bodyStyle
            )
        }
    }
}

/**
 * Draws a solid dot together with a halo that grows and fades in a loop. The animation lives for
 * as long as the composable stays in the composition.
 */
@Composable
private fun PulsatingIcon(
    color: Color,
    modifier: Modifier = Modifier,
) {
    val infiniteTransition = rememberInfiniteTransition()

    // Moves from 0 to 1 over 1000ms and then restarts from 0, since infiniteRepeatable defaults to
    // restart mode.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
        )
    )

    // Without an explicit radius, drawCircle uses half the canvas's smaller side. On the 16dp
    // canvas the solid dot therefore has an 8dp radius.
    Canvas(modifier = modifier) {

        // Draw a solid circle
        drawCircle(
            color = color,
            center = this.center
        )

        // Draw a semi-transparent halo based on the alpha value
        val haloRadius = this.size.minDimension * alpha
        // The halo radius is minDimension times alpha, while its opacity is 1 − alpha. On a 16dp
        // canvas at alpha 0.5 the halo is 8dp at half opacity, and at alpha 1 it reaches 16dp and
        // is fully transparent.
        drawCircle(
            color = color,
            radius = haloRadius,
            center = this.center,
            alpha = 1 - alpha
        )
    }
}
