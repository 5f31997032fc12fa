/*
 * Draws a horizontal feed of article cards. renderFeedBlock stacks an optional heading, a
 * scrolling row and an optional sponsor on one background, and hands each article to the style's
 * item slot. renderFeedItem builds a single card: a cropped image, a video overlay for
 * single-video articles, a title of fixed height and a date/category row. Its derived values are
 * cached per article with remember, and tapping a card dispatches an ArticleClicked event through
 * ICBridgeUICompose.
 */
package bridge.ui.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.bridge.core.domain.models.ContentBlock

import app.article.ui.BridgeSponsorLayout
import app.format.formatDuration
import app.format.formatRelativeTime
import app.image.AsyncImageWithParams
import app.params.ImageParameters
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.rememberTextTransform
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.compose.R
import bridge.ui.events.BridgeEvent

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun renderFeedItem(
    article: Article,
    style: BridgeFeedBlockItemStyle
) {
    // The context is read here because formatRelativeTime needs it to produce the relative date
    // text.
    val context = LocalContext.current
    // The result is cached under the article key, so the date is formatted again only when a
    // different article is passed in.
    val date = remember(article) {
        article.publishDate?.formatRelativeTime(context, style.dateFormat)
    }
    // A missing or empty date alone does not hide the row. For example, a null publishDate with a
    // category present still shows the row, holding only the category.
    val showInfoRow = remember(article) {
        !date.isNullOrEmpty() || article.displayCategory != null
    }
    // Only the first block marked isHero is looked at. If it is not a HeroBlock, or no block is
    // marked, null is passed to formatDuration.
    val duration = remember(article) {
        val heroBlock = article.blocks.firstOrNull { it.isHero } as? ContentBlock.HeroBlock
        formatDuration(heroBlock?.videoDurationMs)
    }
    // Every card takes its width from the style, so items in the row share one width. A click
    // reports both the article and its clientId.
    Card(
        onClick = { ICBridgeUICompose.dispatchEvent(BridgeEvent.ArticleClicked(article, article.clientId)) },
        modifier = Modifier.width(style.itemWidth),
        shape = style.cardShape,
        backgroundColor = style.cardColor
    ) {
        Column {
            Box {
                // The image is cropped to 16:9 across the card width; a 280dp card gives an image
                // 157.5dp tall.
                AsyncImageWithParams(
                    modifier = Modifier.aspectRatio(16f / 9f).fillMaxWidth(),
                    model = article.imageUrl,
                    resizeBridgeImages = true,
                    imageParameters = ImageParameters(null, contentScale = ContentScale.Crop)
                )
                // For single-video articles, a 96dp scrim sits at the bottom of the image, with
                // the play icon bottom-start and the duration bottom-end. A null duration shows as
                // empty text.
                if (article.containsSingleVideoBlock) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(96.dp)
                            .background(style.imageScrimGradient)
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_play),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.BottomStart).padding(16.dp).size(48.dp),
                        tint = style.playIconColor
                    )
                    Text(
                        text = duration ?: "",
                        modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
                        style = style.durationTextStyle
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            // The height is titleLines times the numeric lineHeight value, taken as dp. For
            // example, 2 lines at 22 gives 44dp, so shorter titles still take the full space.
            Text(
                text = (article.title ?: "").rememberTextTransform(style.titleTextTransform),
                // Reserve room for the full number of title lines so items line up.
                modifier = Modifier
                    .fillMaxWidth()
                    .height((style.titleLines * style.titleTextStyle.lineHeight.value).dp)
                    .padding(horizontal = 16.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = style.titleLines,
                style = style.titleTextStyle
            )
            if (showInfoRow) {
                Spacer(Modifier.height(8.dp))
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                    // The 16dp gap follows the date only when a date is shown, so a lone category
                    // starts at the row's left padding.
                    if (!date.isNullOrEmpty()) {
                        Text(text = date, style = style.dateTextStyle)
                        Spacer(Modifier.width(16.dp))
                    }
                    if (article.displayCategory != null) {
                        Text(text = article.displayCategory?.name ?: "", style = style.categoryTextStyle)
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Renders the optional title, a horizontal list of articles drawn by style.itemSlot, and the
 * sponsor aligned to the end.
 */
@Composable
fun renderFeedBlock(
    scope: BridgeThemeScope,
    block: ContentBlock.FeedBlock,
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues = PaddingValues(),
    style: BridgeFeedBlockStyle = BridgeTheme.styles.feedBlockStyle
) {
    // The style background sits behind the heading, the article row and the sponsor together.
    Column(modifier = modifier.background(style.backgroundColor)) {
        // The heading and its 8dp gap appear only when the block has a title, so a block without
        // one begins directly with the row.
        if (block.title != null) {
            Text(
                text = (block.title ?: "").rememberTextTransform(style.titleTextTransform),
                modifier = Modifier.padding(innerPadding),
                style = style.titleTextStyle
            )
            Spacer(Modifier.height(8.dp))
        }
        // innerPadding becomes content padding, so items scroll through the padded edges. The same
        // padding on the heading lines it up with the first item.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = innerPadding,
            horizontalArrangement = Arrangement.spacedBy(style.itemSpacing)
        ) {
            // A null feed list renders as an empty row rather than failing.
            val articles = block.feedArticles ?: emptyList()
            // No key is given, so items are tracked by their position in the list.
            items(articles) { article ->
                style.itemSlot(article, style.itemStyle)
            }
        }
        // The sponsor is copied to a local so that the null check below applies to the value
        // passed on. It is shown alone, aligned to the column's end.
        val sponsor = block.sponsor
        if (sponsor != null) {
            BridgeSponsorLayout(
                Modifier.padding(8.dp).wrapContentSize().align(Alignment.End),
                listOf(sponsor),
                BridgeTheme.typography.caption1Style
            )
        }
    }
}
