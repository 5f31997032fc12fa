/*
 * Renders a single content block by handing it to the layout composable for its subtype. A custom
 * renderer gets the first chance to take the block over. External padding reaches layouts in two
 * ways: hero, related-content, feed and gallery layouts take externalPadding as a separate
 * argument, while the rest get it already applied to their modifier. Gallery blocks are split
 * again by gallery type. Preview galleries, any other gallery type, and campaign, custom and error
 * blocks compose nothing.
 */
package bridge.ui.blocks

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.ICBridgeUICompose as BridgeUICompose
import bridge.ui.compose.blocks.BridgeGalleryGridBlockLayout
import com.cysanix.bridge.core.domain.models.ContentBlock

@Composable
fun BridgeBlockLayout(
    scope: BridgeThemeScope,
    contentBlock: ContentBlock,
    modifier: Modifier = Modifier,
    externalPadding: PaddingValues = PaddingValues()
) {
    // A true result returns before the when, so no built-in layout is composed for this block. The
    // same modifier is passed in, without the external padding applied.
    if (BridgeUICompose.useCustomRenderer(contentBlock, modifier)) return
    when (contentBlock) {
        is ContentBlock.HeroBlock -> {
            // The hero layout gets the unpadded modifier and externalPadding separately, so it
            // decides itself where that padding applies.
            BridgeHeroBlockLayout(scope, contentBlock, modifier, externalPadding)
        }
        is ContentBlock.TextBlock -> {
            // Here the padding is folded into the modifier before the call, so the text layout
            // only ever sees a pre-padded modifier. Most other branches follow the same pattern.
            TextBlockLayout(scope, contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.ImageBlock -> {
            BridgeImageBlockLayout(scope, block = contentBlock, modifier = modifier.padding(externalPadding))
        }
        is ContentBlock.VideoBlock -> {
            BridgeVideoBlockLayout(scope, block = contentBlock, modifier = modifier.padding(externalPadding))
        }
        is ContentBlock.QuoteBlock -> {
            BridgeQuoteBlockLayout(scope, block = contentBlock, modifier = modifier.padding(externalPadding))
        }
        is ContentBlock.ButtonBlock -> {
            ButtonBlockLayout(scope, block = contentBlock, modifier = modifier.padding(externalPadding))
        }
        is ContentBlock.RelatedContentBlock -> {
            // Like the hero branch, related content receives padding as its own argument rather
            // than through the modifier.
            RelatedContentBlockLayout(scope, contentBlock, modifier, externalPadding)
        }
        is ContentBlock.FeedBlock -> {
            // Feed blocks go through renderFeedBlock, with the same separate-padding arguments as
            // the hero and related-content branches.
            renderFeedBlock(
                scope,
                contentBlock,
                modifier,
                externalPadding
            )
        }
        is ContentBlock.FormBlock -> {
            BridgeFormBlockLayout(scope, contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.PollBlock -> {
            BridgePollBlockLayout(scope, contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.GalleryBlock -> {
            // Only CAROUSEL and GRID produce any UI. Both take externalPadding separately rather
            // than on the modifier.
            when (contentBlock.galleryType) {
                ContentBlock.GalleryBlock.GalleryType.CAROUSEL -> {
                    BridgeGalleryCarouselBlockLayout(scope, contentBlock, modifier, externalPadding)
                }
                ContentBlock.GalleryBlock.GalleryType.GRID -> {
                    BridgeGalleryGridBlockLayout(scope, contentBlock, modifier, externalPadding)
                }
                ContentBlock.GalleryBlock.GalleryType.PREVIEW -> {
                    // Preview galleries are not rendered
                }
                else -> {
                    // Other gallery types are not rendered
                }
            }
        }
        is ContentBlock.CollectionHeaderBlock -> {
            BridgeCollectionHeaderBlockLayout(scope, contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.CollectionContentBlock -> {
            BridgeCollectionContentBlockLayout(scope, contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.SelriTiaBlock -> {
            BridgeSelriTiaBlockLayout(scope, contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.CampaignBlock,
        is ContentBlock.CustomContentBlock<*>,
        is ContentBlock.ErrorBlock -> {
            // These block types have no renderer here
        }
    }
}
