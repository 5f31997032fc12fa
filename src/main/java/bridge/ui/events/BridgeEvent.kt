package bridge.ui.events

import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.bridge.core.domain.models.ContentBlock

/**
 * What a tap in the content blocks, sheets and article toolbar asks the app to do. They go to
 * ICBridgeUICompose.dispatchEvent, and from there to the listener the app sets.
 */
sealed class BridgeEvent {
    /** A deep link to open in the app. */
    data class Url(val url: String) : BridgeEvent()

    /** A web link to open. */
    data class WebLink(val url: String) : BridgeEvent()

    /** A link from an author's social handle. */
    data class Link(val url: String) : BridgeEvent()

    /** The hero image was tapped: its video, or its link. */
    data class HeroClicked(val block: ContentBlock.HeroBlock) : BridgeEvent() {
        companion object {
            /** Null when the hero leads nowhere. */
            fun from(block: ContentBlock.HeroBlock): HeroClicked? =
                if (block.isSpecialBlock || block.link != null || block.deepLink != null) HeroClicked(block) else null
        }
    }

    data class OpenArticle(val article: Article) : BridgeEvent()

    data class ArticleClicked(val article: Article, val clientId: String) : BridgeEvent()

    data class OpenSponsorLink(val link: String) : BridgeEvent()

    /** Opens the form sheet. */
    data class FormClicked(val block: ContentBlock.FormBlock, val clientId: String) : BridgeEvent()

    /** Opens the poll sheet. */
    data class PollClicked(val block: ContentBlock.PollBlock, val clientId: String) : BridgeEvent()

    /** Opens the live-blog sheet. */
    data class SelriTiaClick(val block: ContentBlock.SelriTiaBlock, val clientId: String) : BridgeEvent()

    data class GalleryImageClickedEvent(val gallery: ContentBlock.GalleryBlock, val image: ContentBlock.ImageBlock) : BridgeEvent()

    data class VideoBlockClicked(val sourceSystem: String, val sourceSystemId: String, val block: ContentBlock.VideoBlock) : BridgeEvent() {
        companion object {
            /** Null when the block doesn't name its video. */
            fun fromBlock(block: ContentBlock.VideoBlock): VideoBlockClicked? {
                return VideoBlockClicked(block.sourceSystem ?: return null, block.sourceSystemId ?: return null, block)
            }
        }
    }

    data class ShareRequested(val poll: ContentBlock.PollBlock, val text: String) : BridgeEvent()
}
