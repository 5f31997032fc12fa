/*
 * Renders an image content block as a column: an optional title with an 8 dp gap, a tappable card
 * holding the full-width cropped image and an optional caption, then an optional sponsor. All text
 * styles, the title transform, and the card color and shape come from the passed
 * BridgeImageBlockStyle, which defaults to the theme's style. Tapping the card hands the block's
 * link and deep link to reportAction.
 */
package bridge.ui.blocks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeIcons
import bridge.ui.compose.rememberTextTransform
import com.cysanix.bridge.core.domain.models.ContentBlock
import app.format.reportAction
import app.image.AsyncImageWithParams
import app.params.ImageParameters
import app.article.ui.BridgeSponsorLayout

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BridgeImageBlockLayout(
    scope: BridgeThemeScope,
    block: ContentBlock.ImageBlock,
    modifier: Modifier = Modifier,
    style: BridgeImageBlockStyle = BridgeTheme.styles.imageBlockStyle
) {
    // Either target alone is enough, so a block with only a deep link still gets the play icon.
    val isLink = block.link != null || block.deepLink != null
    Column(modifier = modifier) {
        // The title and its spacer are emitted together, so a block without a title starts
        // directly with the card and has no leading gap.
        block.title?.let {
            Text(
                text = it.rememberTextTransform(style.titleTextTransform),
                style = style.titleTextStyle
            )

            Spacer(modifier = Modifier.height(8.dp))
        }

        Card(
            onClick = { reportAction(block.link, block.deepLink) },
            shape = style.cardShape,
            backgroundColor = style.cardColor
        ) {
            Column {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // thumbnailUrl is preferred, and imageUrl is loaded only when it is null; the
                    // 1 dp minimum height keeps the image slot from measuring to zero.
                    AsyncImageWithParams(
                        modifier = Modifier.fillMaxWidth().heightIn(min = 1.dp),
                        model = block.thumbnailUrl ?: block.imageUrl,
                        resizeBridgeImages = true,
                        imageParameters = ImageParameters(null, contentScale = ContentScale.Crop)
                    )

                    // Marks images that open a link when tapped
                    if (isLink) {
                        // Drawn after the image inside the Box, so it paints on top, and it is
                        // centered despite the Box's top-start alignment.
                        Icon(
                            modifier = Modifier.align(Alignment.Center),
                            painter = painterResource(id = BridgeIcons.play),
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }

                // Captions made only of spaces are skipped just like null ones, so no empty padded
                // row is added.
                if (!block.caption.isNullOrBlank()) {
                    Text(
                        text = block.caption ?: "",
                        style = style.descriptionTextStyle,
                        modifier = Modifier.fillMaxWidth().padding(16.dp)
                    )
                }
            }
        }

        // The single sponsor is wrapped in a one-element list for BridgeSponsorLayout and pushed
        // to the column's end edge.
        block.sponsor?.let { sponsor ->
            BridgeSponsorLayout(
                modifier = Modifier.padding(8.dp).wrapContentWidth().align(Alignment.End),
                sponsors = listOf(sponsor),
                textStyle = BridgeTheme.typography.footnote1
            )
        }
    }
}
