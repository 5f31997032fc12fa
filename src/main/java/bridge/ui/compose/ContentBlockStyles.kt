/*
 * Collects the styles of twelve content block kinds, each in its own snapshot state with a private
 * setter, so composables that read a style recompose when it changes. The pattern matches
 * BlockColors: copy builds a new, independent instance with some styles replaced, and updateStyles
 * pushes all twelve values from such an instance into a long-lived one. Several style types come
 * in under import aliases, and the class uses those alias names in its signatures.
 */
package bridge.ui.compose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.bridge.gallery.BridgeGalleryPreviewStyle
import bridge.ui.blocks.BridgeButtonBlockStyle
import bridge.ui.blocks.BridgeCollectionHeaderBlockStyle
import bridge.ui.blocks.BridgeFeedBlockStyle
import bridge.ui.blocks.BridgeHeroBlockStyle
import bridge.ui.blocks.BridgeImageBlockStyle
import bridge.ui.blocks.BridgeVideoBlockStyle
import bridge.ui.blocks.BridgeGalleryCarouselStyle as GalleryCarouselStyle
import bridge.ui.compose.blocks.BridgeGalleryGridStyle as GalleryGridStyle
import bridge.ui.blocks.BridgeQuoteBlockStyle as QuoteBlockStyle
import blocks.BridgeRelatedContentBlockStyle as RelatedContentBlockStyle
import bridge.ui.blocks.TextBlockStyle

/**
 * Stable is a promise to Compose that changes to the public properties are observable; this holds
 * because every property reads through a mutableStateOf delegate rather than a plain field.
 */
@Suppress("MemberVisibilityCanBePrivate")
@Stable
class ContentBlockStyles(
    textBlockStyle: TextBlockStyle,
    imageBlockStyle: BridgeImageBlockStyle,
    videoBlockStyle: BridgeVideoBlockStyle,
    quoteBlockStyle: QuoteBlockStyle,
    buttonBlockStyle: BridgeButtonBlockStyle,
    relatedContentBlockStyle: RelatedContentBlockStyle,
    feedBlockStyle: BridgeFeedBlockStyle,
    galleryCarouselStyle: GalleryCarouselStyle,
    galleryGridStyle: GalleryGridStyle,
    galleryPreviewStyle: BridgeGalleryPreviewStyle,
    heroBlockStyle: BridgeHeroBlockStyle,
    collectionHeaderBlockStyle: BridgeCollectionHeaderBlockStyle
)
{
    /**
     * Separate state per style means a composable reading only textBlockStyle is invalidated when
     * that style changes, not whenever another style is replaced.
     */
    var textBlockStyle by mutableStateOf(textBlockStyle)
        private set
    var imageBlockStyle by mutableStateOf(imageBlockStyle)
        private set
    var videoBlockStyle by mutableStateOf(videoBlockStyle)
        private set
    var quoteBlockStyle by mutableStateOf(quoteBlockStyle)
        private set
    var buttonBlockStyle by mutableStateOf(buttonBlockStyle)
        private set
    var relatedContentBlockStyle by mutableStateOf(relatedContentBlockStyle)
        private set
    var feedBlockStyle by mutableStateOf(feedBlockStyle)
        private set
    var galleryCarouselStyle by mutableStateOf(galleryCarouselStyle)
        private set
    var galleryGridStyle by mutableStateOf(galleryGridStyle)
        private set
    var galleryPreviewStyle by mutableStateOf(galleryPreviewStyle)
        private set
    var heroBlockStyle by mutableStateOf(heroBlockStyle)
        private set
    var collectionHeaderBlockStyle by mutableStateOf(collectionHeaderBlockStyle)
        private set

    /**
     * Each parameter defaults to the current value, so copy(heroBlockStyle = newHero) keeps the
     * other eleven styles and swaps only the hero style; the result has fresh state objects, so
     * changing it does not touch this instance until it is handed to updateStyles.
     */
    fun copy(
        textBlockStyle: TextBlockStyle = this.textBlockStyle,
        imageBlockStyle: BridgeImageBlockStyle = this.imageBlockStyle,
        videoBlockStyle: BridgeVideoBlockStyle = this.videoBlockStyle,
        quoteBlockStyle: QuoteBlockStyle = this.quoteBlockStyle,
        buttonBlockStyle: BridgeButtonBlockStyle = this.buttonBlockStyle,
        relatedContentBlockStyle: RelatedContentBlockStyle = this.relatedContentBlockStyle,
        feedBlockStyle: BridgeFeedBlockStyle = this.feedBlockStyle,
        galleryCarouselStyle: GalleryCarouselStyle = this.galleryCarouselStyle,
        galleryGridStyle: GalleryGridStyle = this.galleryGridStyle,
        galleryPreviewStyle: BridgeGalleryPreviewStyle = this.galleryPreviewStyle,
        heroBlockStyle: BridgeHeroBlockStyle = this.heroBlockStyle,
        collectionHeaderBlockStyle: BridgeCollectionHeaderBlockStyle = this.collectionHeaderBlockStyle
    ) = ContentBlockStyles(
        textBlockStyle = textBlockStyle,
        imageBlockStyle = imageBlockStyle,
        videoBlockStyle = videoBlockStyle,
        quoteBlockStyle = quoteBlockStyle,
        buttonBlockStyle = buttonBlockStyle,
        relatedContentBlockStyle = relatedContentBlockStyle,
        feedBlockStyle = feedBlockStyle,
        galleryCarouselStyle = galleryCarouselStyle,
        galleryGridStyle = galleryGridStyle,
        galleryPreviewStyle = galleryPreviewStyle,
        heroBlockStyle = heroBlockStyle,
        collectionHeaderBlockStyle = collectionHeaderBlockStyle
    )

    /**
     * Copies all twelve styles from newStyles into this instance's state; newStyles is only read,
     * and writing a style equal to the current one does not invalidate its readers under the
     * default structural equality policy.
     */
    fun updateStyles(newStyles: ContentBlockStyles)
    {
        textBlockStyle = newStyles.textBlockStyle
        imageBlockStyle = newStyles.imageBlockStyle
        videoBlockStyle = newStyles.videoBlockStyle
        quoteBlockStyle = newStyles.quoteBlockStyle
        buttonBlockStyle = newStyles.buttonBlockStyle
        relatedContentBlockStyle = newStyles.relatedContentBlockStyle
        feedBlockStyle = newStyles.feedBlockStyle
        galleryCarouselStyle = newStyles.galleryCarouselStyle
        galleryGridStyle = newStyles.galleryGridStyle
        galleryPreviewStyle = newStyles.galleryPreviewStyle
        heroBlockStyle = newStyles.heroBlockStyle
        collectionHeaderBlockStyle = newStyles.collectionHeaderBlockStyle
    }
}
