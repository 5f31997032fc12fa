/*
 * Renders a related-content block as an optional title, a horizontally scrolling row of article
 * cards and an optional sponsor credit aligned to the end. The block composable does not draw
 * cards itself: it hands each article to style.itemSlot together with style.itemStyle, so the
 * card's look comes from the style. BridgeRelatedContentItemLayout is a card composable with a
 * 16:9 image, a video overlay, a fixed-height title and a date and category row. Tapping a card
 * sends an ArticleClicked event through ICBridgeUICompose instead of navigating from here.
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
import androidx.compose.foundation.layout.wrapContentWidth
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

import app.article.ui.BridgeSponsorLayout
import bridge.ui.events.BridgeEvent
import app.format.formatDuration
import app.format.formatRelativeTime
import app.image.AsyncImageWithParams
import app.params.ImageParameters

import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.compose.R
import bridge.ui.compose.rememberTextTransform as applyTransform
import blocks.BridgeRelatedContentBlockStyle as RelatedContentBlockStyle

import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.bridge.core.domain.models.ContentBlock

@Composable
fun RelatedContentBlockLayout(
    scope: BridgeThemeScope,
    block: ContentBlock.RelatedContentBlock,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 0.dp),
    style: RelatedContentBlockStyle = BridgeTheme.styles.relatedContentBlockStyle
) {
    // The background comes after the caller's modifier, so any padding the caller adds lies
    // outside the coloured area.
    val columnMod = modifier
        .background(color = style.backgroundColor)

    Column(modifier = columnMod) {
        // With no title, the 8.dp spacer is skipped too, so the row starts flush with the top.
        if (block.title != null) {
            Text(
                modifier = Modifier
                    .padding(contentPadding),
                text = (block.title ?: "").applyTransform(style.titleTextTransform),
                style = style.titleTextStyle
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The contentPadding goes on the row's content, not its modifier, so the first and last
        // cards are inset while scrolling still runs to the row's edges. The spacedBy gap goes
        // only between cards.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(style.itemSpacing),
        ) {
            // A null list is treated as empty, which leaves a blank row but no error.
            items(block.relatedArticles ?: listOf()) { article ->
                style.itemSlot(article, style.itemStyle)
            }
        }

        // The single sponsor is wrapped in a one-element list for BridgeSponsorLayout. Aligning it
        // to End places it on the trailing side of the column.
        block.sponsor?.let { sponsor ->
            BridgeSponsorLayout(
                modifier = Modifier
                    .padding(8.dp)
                    .wrapContentWidth()
                    .align(Alignment.End),
                textStyle = BridgeTheme.typography.caption1Style,
                sponsors = listOf(sponsor)
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BridgeRelatedContentItemLayout(
    article: Article,
    style: BridgeRelatedContentItemStyle
) {
    val context = LocalContext.current

    // These remember blocks are keyed on article only, so their values are recomputed when a
    // different article is passed in.
    val dateString = remember(article) {
        article.publishDate?.formatRelativeTime(context, style.dateFormat)
    }

    // This flag gates both the details row and the 8.dp spacer above it. Either a non-empty date
    // or a category is enough to show them.
    val hasDetails = remember(article) {
        !dateString.isNullOrEmpty() || article.displayCategory != null
    }

    val duration = remember(article) {
        // Only the first block marked isHero counts, and only if it is a HeroBlock. In every other
        // case formatDuration receives null.
        formatDuration((article.blocks.firstOrNull { it.isHero } as? ContentBlock.HeroBlock)?.videoDurationMs)
    }

    Card(
        modifier = Modifier
            .width(style.itemWidth),
        backgroundColor = style.cardColor,
        shape = style.cardShape,
        onClick = { ICBridgeUICompose.dispatchEvent(BridgeEvent.ArticleClicked(article, article.clientId)) }
    ) {
        Column {
            Box {
                AsyncImageWithParams(
                    modifier = Modifier
                        .aspectRatio(16f / 9f)
                        .fillMaxWidth(),
                    model = article.imageUrl,
                    resizeBridgeImages = true,
                    imageParameters = ImageParameters(contentDescription = null, contentScale = ContentScale.Crop),
                )

                // The scrim, play icon and duration label appear only for single-video articles. A
                // null duration shows as an empty label.
                if (article.containsSingleVideoBlock) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(96.dp)
                            .background(brush = style.imageScrimGradient)
                    )
                    Icon(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(16.dp)
                            .size(48.dp),
                        painter = painterResource(id = R.drawable.ic_play_arrow),
                        tint = style.playIconColor,
                        contentDescription = null
                    )

                    Text(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(16.dp),
                        text = duration ?: "",
                        style = style.durationTextStyle
                    )
                }
            }
            // The title below gets a fixed height of titleLines times the line height's numeric
            // value, taken as dp. For example, 2 lines at a line height of 20 reserve 40.dp, so
            // cards line up whether titles are short or long.
            Spacer(modifier = Modifier.height(16.dp))

            // Height reserves room for the maximum number of title lines
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .height((style.titleLines * style.titleTextStyle.lineHeight.value).dp)
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                text = (article.title ?: "").applyTransform(style.titleTextTransform),
                style = style.titleTextStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = style.titleLines
            )

            if (hasDetails) {
                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 16.dp gap follows the date only when a date is shown, so a lone category
                    // starts at the left padding.
                    if (!dateString.isNullOrEmpty()) {
                        Text(
                            text = dateString,
                            style = style.dateTextStyle
                        )

                        Spacer(modifier = Modifier.width(16.dp))
                    }

                    if (article.displayCategory != null) {
                        Text(
                            text = article.displayCategory?.name ?: "",
                            style = style.categoryTextStyle
                        )
                    }
                }
            }
            // The bottom spacer is always added, so cards end with the same margin whether or not
            // details are shown.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
