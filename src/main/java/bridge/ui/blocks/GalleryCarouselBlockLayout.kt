/*
 * Renders a gallery content block as a horizontally scrolling row of image cards, with an optional
 * heading, an optional image-count line below the row and an optional sponsor line at the bottom.
 * BridgeGalleryCarouselBlockLayout reads a BridgeGalleryCarouselStyle and hands each image to the
 * style's itemSlot, which by default is BridgeGalleryCarouselContentItemLayout. Each default card
 * sends a GalleryImageClickedEvent that carries both the gallery and the tapped image. Both style
 * classes are plain data holders, and their default() factories are composable because they read
 * BridgeTheme colors and typography.
 */
package bridge.ui.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.article.ui.BridgeSponsorLayout
import app.image.AsyncImageWithParams
import app.params.ImageParameters
import bridge.ui.events.BridgeEvent
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.R
import bridge.ui.compose.rememberTextTransform as applyTextTransform
import com.cysanix.bridge.core.domain.models.ContentBlock

@Composable
fun BridgeGalleryCarouselBlockLayout(
  scope: BridgeThemeScope,
  block: ContentBlock.GalleryBlock,
  modifier: Modifier = Modifier,
  contentPadding: PaddingValues = PaddingValues(),
  style: BridgeGalleryCarouselStyle = BridgeTheme.styles.galleryCarouselStyle,
) {

  val context = LocalContext.current

  // The label is rebuilt only when block changes, because context is not a remember key. With 3
  // images it becomes "3 " followed by the plural text that Android picks for quantity 3.
  val imageCount = remember(block) {
    "${block.images.size} ${context.resources.getQuantityText(R.plurals.image_count, block.images.size)}"
  }

  with(scope) {
    Column(modifier.background(style.backgroundColor)) {

      // Section heading
      if (!block.title.isNullOrEmpty()) {

        // The heading is shown only when the title is non-null and non-empty. It uses the same
        // contentPadding as the row, so it lines up with the first card.
        Text(
          text = (block.title ?: "").applyTextTransform(style.titleTextTransform),
          modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding),
          style = style.titleTextStyle,
          overflow = TextOverflow.Ellipsis,
          maxLines = style.titleLines
        )
        Spacer(modifier = Modifier.height(8.dp))
      }

      // contentPadding is passed to LazyRow as content padding, not as a modifier. This insets the
      // first and last cards, while scrolled cards can still draw into the padded area.
      LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(style.itemSpacing)
      ) {

        // No key is given, so items are identified by their position in block.images.
        items(
          items = block.images,
        ) { image ->
          style.itemSlot.invoke(image, block, style.itemStyle)
        }
      }

      // Turning showImageCount off removes both the count and its spacer, so no gap is left under
      // the row.
      if (style.showImageCount) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
          text = imageCount,
          modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding),
          style = style.imageCountTextStyle
        )
      }

      // A sponsor is passed as a one-element list and is centred through the Column's align.
      block.sponsor?.let { sponsor ->
        BridgeSponsorLayout(
          Modifier
            .padding(8.dp)
            .wrapContentWidth()
            .align(Alignment.CenterHorizontally),
          listOf(sponsor),
          BridgeTheme.typography.caption1Style,
        )
      }
    }
  }
}

/**
 * itemWidth gives every card the same fixed width, which is why the row scrolls instead of fitting
 * to the screen.
 */
data class BridgeGalleryCarouselItemStyle(
  val itemWidth: Dp,
  val cardColor: Color,
  val cardShape: Shape,
  val descriptionTextStyle: TextStyle,
) {

  companion object {

    @Composable
    fun default(): BridgeGalleryCarouselItemStyle {
      return BridgeGalleryCarouselItemStyle(
        280.dp,
        BridgeTheme.colors.tertiary,
        RectangleShape,
        BridgeTheme.typography.bodyStyle.copy(color = BridgeTheme.colors.onSurface)
      )
    }
  }
}

/**
 * itemSlot can replace the card completely. It receives the image, the whole gallery and
 * itemStyle, so a replacement can still build the same click event.
 */
data class BridgeGalleryCarouselStyle(
  val titleTextStyle: TextStyle,
  val titleTextTransform: (String) -> String,
  val titleLines: Int,
  val backgroundColor: Color,
  val imageCountTextStyle: TextStyle,
  val showImageCount: Boolean,
  val itemSpacing: Dp,
  val itemStyle: BridgeGalleryCarouselItemStyle,
  val itemSlot: @Composable (ContentBlock.ImageBlock, ContentBlock.GalleryBlock, BridgeGalleryCarouselItemStyle) -> Unit
) {

  companion object {

    @Composable
    fun default(): BridgeGalleryCarouselStyle {
      // The unnamed arguments fill titleTextTransform, titleLines and backgroundColor in
      // declaration order. This gives an identity transform, a one-line title and a transparent
      // background.
      return BridgeGalleryCarouselStyle(
        titleTextStyle = BridgeTheme.typography.headline1.copy(color = BridgeTheme.colors.onSurface),
        { it },
        1,
        Color.Transparent,
        imageCountTextStyle = BridgeTheme.typography.caption1Style.copy(color = BridgeTheme.colors.onSurface),
        showImageCount = true,
        itemSpacing = 8.dp,
        itemStyle = BridgeGalleryCarouselItemStyle.default(),
        itemSlot =  { block, galleryBlock, style ->
          BridgeGalleryCarouselContentItemLayout(block, galleryBlock, style)
        }
      )
    }
  }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BridgeGalleryCarouselContentItemLayout(
  contentBlock: ContentBlock.ImageBlock,
  galleryBlock: ContentBlock.GalleryBlock,
  style: BridgeGalleryCarouselItemStyle,
) {
  // A click is not handled here. It is sent to ICBridgeUICompose as an event that carries both the
  // gallery and the tapped image.
  Card(
    onClick = { ICBridgeUICompose.dispatchEvent(BridgeEvent.GalleryImageClickedEvent(galleryBlock, contentBlock)) },
    modifier = Modifier.width(style.itemWidth),
    shape = style.cardShape,
    backgroundColor = style.cardColor,
  ) {
    Column {
      // The thumbnail is preferred and imageUrl is used only when thumbnailUrl is null. The image
      // is cropped to fill a 16:9 box at the card's width.
      AsyncImageWithParams(
        modifier = Modifier
          .aspectRatio(16f / 9f)
          .fillMaxWidth(),
        model = contentBlock.thumbnailUrl ?: contentBlock.imageUrl,
        resizeBridgeImages = true,
        imageParameters = ImageParameters(null, contentScale = ContentScale.Crop),
      )

      // The caption is read into a local val so the null-or-empty check covers the value that is
      // shown. A caption row appears only when there is text, and it is cut to one line with an
      // ellipsis.
      val caption = contentBlock.caption
      if (!caption.isNullOrEmpty()) {
        Text(
          text = contentBlock.caption ?: "",
          modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
          style = style.descriptionTextStyle,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
      }
    }
  }
}
