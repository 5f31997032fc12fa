/*
 * Shows a full-screen gallery of a block's images as a horizontally paged list, with a close
 * button and a page-navigation bar. GalleryPreviewScreen owns one PagerState that both the pager
 * and the navigation bar read. The previous and next buttons call scrollPrevious and scrollNext,
 * which launch animated scrolls in the screen's remembered coroutine scope. Each page is drawn by
 * GalleryImageLayout. All colours, shapes and text styles come from the BridgeGalleryPreviewStyle
 * passed down through every composable.
 */
@file:OptIn(ExperimentalPagerApi::class, ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)

package app.bridge.gallery

import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.image.AsyncImage
import app.params.ImageParameters
import bridge.ui.compose.R
import bridge.ui.compose.rememberTextTransform
import app.format.reportAction
import app.image.AsyncImageWithParams
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.cysanix.bridge.core.domain.models.ContentBlock.GalleryBlock
import com.cysanix.bridge.core.domain.models.ContentBlock.ImageBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Screen to display a gallery of images
 * @param block Gallery block with images
 * @param style BridgeGalleryPreviewStyle containing style details of the gallery
 * @param onClose Function to close the gallery
 * @param page Initial page to be displayed
 *
 */
@Composable
internal fun GalleryPreviewScreen(
    block: GalleryBlock,
    style: BridgeGalleryPreviewStyle,
    page: Int,
    onClose: () -> Unit
) {
    // The scope is tied to this composition, so scrolls still running when the screen leaves
    // composition are cancelled with it.
    val scope = rememberCoroutineScope()
    // page is only the starting page; after that the pager state tracks the current page,
    // including swipes, across recompositions.
    val pagerState = rememberPagerState(initialPage = page)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(style.backgroundColor)
            .systemBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        // The zIndex of 2 draws the close button above the pager, which fills the same Box and
        // would otherwise cover the top-start corner.
        IconButton(
            onClick = onClose,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(horizontal = 16.dp)
                .zIndex(2F)
                .clip(CircleShape)
                .background(style.closeButtonBackgroundColor)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.content_gallery_block_close),
                contentDescription = null,
                tint = style.closeButtonContentColor
            )
        }
        // The pager takes all remaining height through weight(1F), so the navigation bar keeps its
        // natural height at the bottom.
        Column {
            // Pages are shown without the overscroll effect
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // The horizontal content padding plus the item spacing leave a 16dp gap between
                // neighbouring images during a swipe.
                HorizontalPager(
                    count = block.images.size,
                    state = pagerState,
                    modifier = Modifier.weight(1F),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    itemSpacing = 16.dp
                ) { page ->
                    GalleryImageLayout(
                        block = block.images[page],
                        style = style
                    )
                }
            }
            // currentPage and pageCount are read from the shared pager state, so the label follows
            // swipes as well as button presses.
            GalleryNavigationLayout(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                page = pagerState.currentPage,
                pageCount = pagerState.pageCount,
                textStyle = style.navigationTextStyle,
                tint = style.buttonIconTint,
                onPrevious = { scrollPrevious(scope, pagerState) },
                onNext = { scrollNext(scope, pagerState) }
            )
        }
    }
}

/**
 * The target is clamped to the last index, so pressing next on the last page stays put. With 5
 * pages on index 4, the target is min(5, 4) = 4.
 */
private fun scrollNext(scope: CoroutineScope, pagerState: PagerState) {
    scope.launch {
        pagerState.animateScrollToPage((pagerState.currentPage + 1).coerceAtMost(pagerState.pageCount - 1))
    }
}

/**
 * The target is clamped to zero, so pressing previous on the first page does not move: 0 - 1 = -1
 * becomes 0.
 */
private fun scrollPrevious(scope: CoroutineScope, pagerState: PagerState) {
    scope.launch {
        pagerState.animateScrollToPage((pagerState.currentPage - 1).coerceAtLeast(0))
    }
}

/**
 * Composable function to build the layout for a single image
 * @param modifier The modifier to be applied to the layout
 * @param block Image block to be displayed
 * @param style BridgeGalleryPreviewStyle containing style details of the image
 */
@Composable
private fun GalleryImageLayout(
    modifier: Modifier = Modifier,
    block: ImageBlock,
    style: BridgeGalleryPreviewStyle
) {
    val configuration = LocalConfiguration.current
    // Keyed on block, so the flag is recomputed only when a different image block is shown. It is
    // true when either link field is non-null.
    val clickable = remember(block) { block.link != null || block.deepLink != null }
    // Landscape uses Fit so the whole image stays visible in the reduced height. Every other
    // orientation uses Crop to fill the width.
    val scale = when (configuration.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> ContentScale.Fit
        else -> ContentScale.Crop
    }
    Column(
        modifier = modifier
    ) {
        // The title and its 8dp spacer are both skipped when the block has no title, so no empty
        // gap is left.
        block.title?.let {
            Text(
                text = it.rememberTextTransform(transform = style.titleTextTransform),
                style = style.titleTextStyle
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Every card click passes both link values to reportAction, whether or not clickable is
        // true. The clickable flag only controls the link icon.
        Card(
            onClick = { reportAction(block.link, block.deepLink) },
            shape = style.cardShape,
            backgroundColor = style.cardColor,
            elevation = 0.dp
        ) {
            Column {
                // In landscape the image box takes the card's remaining height through weight,
                // leaving room for the caption below it. In portrait it sizes to its content.
                Box(
                    modifier = (if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Modifier.weight(1F) else Modifier)
                        .align(Alignment.CenterHorizontally)
                ) {
                    // heightIn with a 1dp minimum keeps the image from measuring at zero height.
                    AsyncImageWithParams(
                        model = block.imageUrl,
                        modifier = Modifier
                            .heightIn(min = 1.dp),
                        resizeBridgeImages = true,
                        imageParameters = ImageParameters(null, contentScale = scale)
                    )
                    // The link icon is drawn in the same Box after the image, so it overlays the
                    // image's top-end corner.
                    if (clickable) {
                        Icon(
                            painter = painterResource(id = R.drawable.content_gallery_block_link),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.TopEnd),
                            tint = Color.White,
                        )
                    }
                }
                // Captions that are null, empty or only whitespace are not drawn, so no empty
                // padded text appears. The elvis fallback below only satisfies the nullable type.
                if (!block.caption.isNullOrBlank()) {
                    Text(
                        text = block.caption ?: "",
                        modifier = Modifier.padding(16.dp),
                        style = style.descriptionTextStyle
                    )
                }
            }
        }
    }
}

/**
 * Composable function to build the navigation bar
 * @param modifier The modifier to be applied to the layout
 * @param page Current page
 * @param pageCount Total number of pages
 * @param textStyle Text style for the page number
 * @param tint Color of the buttons
 * @param onPrevious Function to move to the previous page
 * @param onNext Function to move to the next page
 */
@Composable
private fun GalleryNavigationLayout(
    modifier: Modifier = Modifier,
    page: Int,
    pageCount: Int,
    textStyle: TextStyle,
    tint: Color,
    onPrevious: () -> Unit,
    onNext: () -> Unit
) {
    // page is zero-based, so it is shown plus one. On the first of 5 pages, the arguments 1 and 5
    // go to the formatted string.
    val text = stringResource(id = R.string.content_gallery_screen_title,
        page + 1,
        pageCount)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each button keeps at least a 48dp touch area while its icon is drawn at 24dp.
        // SpaceBetween pushes the two buttons to the row's ends, around the label.
        IconButton(
            onClick = onPrevious,
            modifier = Modifier.sizeIn(minWidth = 48.dp, minHeight = 48.dp)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.content_gallery_block_previous),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = tint
            )
        }
        Text(
            text = text,
            style = textStyle
        )
        IconButton(
            onClick = onNext,
            modifier = Modifier.sizeIn(minWidth = 48.dp, minHeight = 48.dp)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.content_gallery_block_next),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = tint
            )
        }
    }
}
