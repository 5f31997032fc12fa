/*
 * Renders a gallery block as a titled grid of image cards, two per row, with an optional sponsor
 * line underneath. BridgeGalleryGridBlockLayout pairs up the block's images and passes each pair
 * to GridRowBlockLayout. GridRowBlockLayout draws each cell through the style's itemSlot rather
 * than a fixed composable. The default slot reaches BridgeGalleryGridContentItemLayout through
 * gridContentItem, and tapping a card dispatches a GalleryImageClickedEvent carrying both the
 * gallery and the tapped image. All sizes, spacings and text styles come from
 * BridgeGalleryGridStyle, and the layout keeps no state of its own.
 */
package bridge.ui.compose.blocks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.article.ui.BridgeSponsorLayout
import app.image.AsyncImageWithParams
import app.params.ImageParameters
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.ICBridgeUICompose as BridgeUICompose
import bridge.ui.compose.BridgeTheme as BridgeUIComposeTheme
import bridge.ui.events.BridgeEvent
import bridge.ui.compose.rememberTextTransform

import com.cysanix.bridge.core.domain.models.ContentBlock

@Composable
fun BridgeGalleryGridBlockLayout(
    scope: BridgeThemeScope,
    block: ContentBlock.GalleryBlock,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    style: BridgeGalleryGridStyle = BridgeUIComposeTheme.styles.galleryGridStyle
) {
    // Pairs images into rows: 5 images give rows of sizes 2, 2 and 1. An empty image list gives no
    // rows, leaving only the title and sponsor.
    val rows = block.images.chunked(2)
    // The content padding is added on top of whatever the caller's modifier already sets, so it
    // sits inside the caller's own padding.
    val imageGridModifier = modifier.padding(paddingValues = contentPadding)
    Column(
        modifier = imageGridModifier
    ) {
        // A null title becomes an empty string and still goes through the transform. The Text and
        // the 8dp spacer below it are composed either way.
        Text(
            text = (block.title ?: "").rememberTextTransform(style.titleTextTransform),
            modifier = Modifier.fillMaxWidth(),
            style = style.titleTextStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = style.titleLines
        )
        Spacer(modifier = Modifier.height(8.dp))
        rows.forEachIndexed { index, rowItems ->
            GridRowBlockLayout(
                rowItems = rowItems,
                galleryBlock = block,
                style = style
            )
            // Spacing goes only between rows, so 3 rows get 2 spacers and nothing trails the last
            // row.
            if (index != rows.lastIndex)
                Spacer(modifier = Modifier.height(style.itemSpacing))
        }
        // The sponsor layout takes a list, so the single sponsor is wrapped in a one-element list.
        block.sponsor?.let { sponsor ->
            BridgeSponsorLayout(
                modifier = Modifier
                    .padding(all = 8.dp)
                    .wrapContentWidth()
                    .align(Alignment.CenterHorizontally),
                sponsors = listOf(sponsor),
                textStyle = BridgeUIComposeTheme.typography.caption2Style
            )
        }
    }
}

@Composable
private fun GridRowBlockLayout(
    rowItems: List<ContentBlock.ImageBlock>,
    galleryBlock: ContentBlock.GalleryBlock,
    style: BridgeGalleryGridStyle
) {
    // first() would throw on an empty list, but chunked never yields empty chunks, so every row
    // has at least one item.
    val leftBlock = rowItems.first()
    val rightBlock = rowItems.getOrNull(1)
    // Both cells use weight 1f, so they split the row width equally after the fixed spacer.
    Row {
        style.itemSlot(
            Modifier.weight(1f),
            leftBlock,
            galleryBlock,
            style.itemStyle
        )
        // This spacer is drawn even when there is no right item. That keeps a lone item the same
        // width as the left cell of a full row.
        Spacer(modifier = Modifier.width(style.itemSpacing))
        rightBlock?.let {
            style.itemSlot(
                Modifier.weight(1f),
                rightBlock,
                galleryBlock,
                style.itemStyle
            )
        } ?: run {
            // Keeps a lone item at half width in the last row
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BridgeGalleryGridContentItemLayout(
    modifier: Modifier,
    block: ContentBlock.ImageBlock,
    galleryBlock: ContentBlock.GalleryBlock,
    style: BridgeGalleryGridItemStyle
) {
    // The click reports both the gallery and the image, so a handler knows which image was tapped
    // and which gallery it belongs to.
    Card(
        onClick = {
            BridgeUICompose.dispatchEvent(
                BridgeEvent.GalleryImageClickedEvent(galleryBlock, block)
            )
        },
        modifier = modifier,
        shape = style.cardShape,
        backgroundColor = style.cardColor
    ) {
        Column {
            AsyncImageWithParams(
                modifier = Modifier.fillMaxWidth(),
                model = block.thumbnailUrl ?: block.imageUrl,
                resizeBridgeImages = true,
                imageParameters = ImageParameters(
                    contentDescription = null,
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )
            )
            // A caption appears only when it is non-null and non-empty, clipped to one line with
            // an ellipsis; otherwise the card holds just the image.
            if (!block.caption.isNullOrEmpty()) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = 8.dp),
                    text = block.caption ?: "",
                    style = style.descriptionTextStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

// Used by the default item slot of BridgeGalleryGridStyle
@Composable
internal fun gridContentItem(
    modifier: Modifier,
    block: ContentBlock.ImageBlock,
    galleryBlock: ContentBlock.GalleryBlock,
    style: BridgeGalleryGridItemStyle
) = BridgeGalleryGridContentItemLayout(
    modifier = modifier,
    block = block,
    galleryBlock = galleryBlock,
    style = style
)
