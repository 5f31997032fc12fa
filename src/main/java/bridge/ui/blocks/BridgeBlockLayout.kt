package bridge.ui.blocks

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.BridgeUICompose
import com.cysanix.bridge.core.domain.models.ContentBlock

/**
 * Draws one content block with the renderer for its type, applying externalPadding either directly
 * or through that renderer.
 */
@Composable
fun BridgeBlockLayout(
    scope: BridgeThemeScope,
    contentBlock: ContentBlock,
    modifier: Modifier = Modifier,
    externalPadding: PaddingValues = PaddingValues()
) {
    // A custom renderer takes priority: when it returns true, nothing below runs for this block.
    if (BridgeUICompose.useCustomRenderer(contentBlock, modifier)) return
    when (contentBlock) {
        is ContentBlock.HeroBlock -> {
            // externalPadding is passed on unapplied here, as for related content, feed and
            // gallery blocks, so the renderer places it itself.
            scope.heroBlock(contentBlock, modifier, externalPadding)
        }
        is ContentBlock.TextBlock -> {
            // For the remaining block types the padding is applied around the whole block through
            // the modifier.
            scope.Layout(contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.ImageBlock -> {
            scope.ImageBlock(contentBlock = contentBlock, modifier = modifier.padding(externalPadding))
        }
        is ContentBlock.VideoBlock -> {
            scope.showVideoBlock(contentBlock = contentBlock, modifier = modifier.padding(externalPadding))
        }
        is ContentBlock.QuoteBlock -> {
            scope.QuoteBlock(contentBlock = contentBlock, modifier = modifier.padding(externalPadding))
        }
        is ContentBlock.ButtonBlock -> {
            bridge.ui.blocks.ButtonBlockLayout(contentBlock = contentBlock, modifier = modifier.padding(externalPadding))
        }
        is ContentBlock.RelatedContentBlock -> {
            scope.relatedContentBlock(contentBlock, modifier, externalPadding)
        }
        is ContentBlock.FeedBlock -> {
            scope.renderFeedBlock(
                contentBlock,
                modifier,
                externalPadding
            )
        }
        is ContentBlock.FormBlock -> {
            scope.formBlock(contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.PollBlock -> {
            scope.PollBlock(contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.GalleryBlock -> {
            // Only CAROUSEL and GRID galleries produce output; PREVIEW and any other type draw
            // nothing.
            when (contentBlock.galleryType) {
                ContentBlock.GalleryBlock.GalleryType.CAROUSEL -> {
                    scope.carouselBlock(contentBlock, modifier, externalPadding)
                }
                ContentBlock.GalleryBlock.GalleryType.GRID -> {
                    scope.gridBlock(contentBlock, modifier, externalPadding)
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
            scope.collectionHeaderBlock(contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.CollectionContentBlock -> {
            scope.CollectionContentBlock(contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.SelriTiaBlock -> {
            scope.SelriTiaBlock(contentBlock, modifier.padding(externalPadding))
        }
        is ContentBlock.CampaignBlock,
        is ContentBlock.CustomContentBlock,
        is ContentBlock.ErrorBlock -> {
            // These block types have no renderer here
        }
    }
}
