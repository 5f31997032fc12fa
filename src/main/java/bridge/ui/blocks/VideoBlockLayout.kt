/*
 * Draws a video block as an optional title, a clickable card and an optional sponsor line, stacked
 * top to bottom and aligned to the start. The card shows a cropped thumbnail with a gradient
 * scrim, a play icon and a formatted duration layered over its bottom edge, followed by the
 * caption when it has text. Colours, shapes and text styles come from a BridgeVideoBlockStyle,
 * which defaults to the theme's videoBlockStyle. Tapping the card turns the block into a
 * BridgeEvent and passes it to dispatchEvent.
 */
package bridge.ui.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.format.formatDuration
import app.image.AsyncImageWithParams
import app.params.ImageParameters
import bridge.ui.compose.BridgeIcons
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.ICBridgeUICompose as BridgeUICompose
import bridge.ui.compose.rememberTextTransform
import bridge.ui.events.BridgeEvent
import app.article.ui.BridgeSponsorLayout
import com.cysanix.bridge.core.domain.models.ContentBlock

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BridgeVideoBlockLayout(
    scope: BridgeThemeScope,
    block: ContentBlock.VideoBlock,
    modifier: Modifier = Modifier,
    style: BridgeVideoBlockStyle = BridgeTheme.styles.videoBlockStyle
) {
    // The formatted duration is cached per block, so only a different block recomputes it; a null
    // result later shows as an empty label.
    val duration = remember(block) { formatDuration(block.msDuration) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When the title is null it is skipped together with its 8dp gap, so the card then starts
        // at the top of the column.
        block.title?.let { title ->
            Text(
                text = title.rememberTextTransform(style.titleTextTransform),
                style = style.titleTextStyle
            )
            Spacer(Modifier.height(8.dp))
        }

        Surface(
            onClick = {
                BridgeEvent.VideoBlockClicked.fromBlock(block)?.let(BridgeUICompose::dispatchEvent)
            },
            shape = style.cardShape,
            color = style.cardColor
        ) {
            Column {
                // Thumbnail with scrim, play icon and duration drawn on top of it
                Box {
                    // The thumbnail fills the card width and is cropped to fit; the overlays
                    // declared after it paint above it in declaration order.
                    AsyncImageWithParams(
                        modifier = Modifier.fillMaxWidth(),
                        model = block.videoThumbnail,
                        resizeBridgeImages = true,
                        imageParameters = ImageParameters(
                            null,
                            contentScale = ContentScale.Crop
                        )
                    )
                    // A 120dp strip along the bottom edge carries the scrim gradient and sits
                    // beneath the icon and the duration text.
                    Box(modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(120.dp)
                        .background(style.scrimGradient)
                    )
                    Icon(
                        painter = painterResource(BridgeIcons.play),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(16.dp)
                            .size(48.dp),
                        tint = style.playIconColor
                    )
                    // The duration sits in the bottom-end corner, opposite the play icon.
                    Text(
                        text = duration ?: "",
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(16.dp),
                        style = style.durationTextStyle
                    )
                }

                // A caption that is null, empty or only whitespace adds no text and no padding to
                // the card.
                block.caption?.let { caption ->
                    if (caption.isNotBlank()) {
                        Text(
                            text = caption,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            style = style.descriptionTextStyle
                        )
                    }
                }
            }
        }

        // The sponsor sits outside the card, aligned to the end of the column with 8dp padding,
        // and is passed as a one-item list.
        block.sponsor?.let {
            BridgeSponsorLayout(
                modifier = Modifier
                    .padding(8.dp)
                    .wrapContentWidth()
                    .align(Alignment.End),
                sponsors = listOf(it),
                textStyle = BridgeTheme.typography.caption1Style
            )
        }
    }
}
