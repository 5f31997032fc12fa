package bridge.ui.events

import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.bridge.core.domain.models.ContentBlock

/**
 * What a tap in the content blocks, sheets and article toolbar asks the app to do. They go to
 * ICBridgeUICompose.dispatchEvent, and from there to the listener the app sets.
 */
sealed class PollEvents {
    /** A deep link to open in the app. */
    data class Url(val url: String) : PollEvents()

    /** A web link to open. */
    data class Title(val title: String) : PollEvents()

    /** A link from an author's social handle. */
    data class Link(val url: String) : PollEvents()

    /** The hero image was tapped: its video, or its link. */
    data class Block(val block: ContentBlock.HeroBlock) : PollEvents() {
        companion object {
            /** Null when the hero leads nowhere. */
            fun from(block: ContentBlock.HeroBlock): Block? =
                if (block.isSpecialBlock || block.link != null || block.deepLink != null) Block(block) else null
        }
    }

    data class OpenArticle(val article: Article) : PollEvents()

    data class ArticleClicked(val article: Article, val clientId: String) : PollEvents()

    data class OpenSponsorLink(val link: String) : PollEvents()

    /** Opens the form sheet. */
    data class ShowBlock(val block: ContentBlock.FormBlock, val clientId: String) : PollEvents()

    /** Opens the poll sheet. */
    data class Vote(val block: ContentBlock.PollBlock, val clientId: String) : PollEvents()

    /** Opens the live-blog sheet. */
    data class SelriTiaClick(val block: ContentBlock.SelriTiaBlock, val clientId: String) : PollEvents()

    data class GalleryImageClickedEvent(val gallery: ContentBlock.GalleryBlock, val image: ContentBlock.ImageBlock) : PollEvents()

    data class VideoBlockClicked(val sourceSystem: String, val sourceSystemId: String, val block: ContentBlock.VideoBlock) : PollEvents() {
        companion object {
            /** Null when the block doesn't name its video. */
            fun fromBlock(block: ContentBlock.VideoBlock): VideoBlockClicked? {
                return VideoBlockClicked(block.sourceSystem ?: return null, block.sourceSystemId ?: return null, block)
            }
        }
    }

    data class ShareRequested(val poll: ContentBlock.PollBlock, val text: String) : PollEvents()
}
