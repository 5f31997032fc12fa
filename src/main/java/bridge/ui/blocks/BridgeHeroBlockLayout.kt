/*
 * Renders a hero content block as a Compose layout: a full-width greyscale image, an optional
 * caption band, then a footer with title, an info row, sponsors, author and summary.
 * BridgeHeroBlockLayout reads every value from the block and takes colours, text styles and
 * transforms from the passed style object. The author section is drawn by AuthorLayout, which
 * passes each social handle to AuthorHandleLayout to build tappable underlined link text. Taps on
 * the image and on handle links both go out through ICBridgeUICompose.dispatchEvent, as a
 * hero-click event and a link event respectively.
 */
package bridge.ui.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow

import com.cysanix.bridge.core.domain.models.Author
import com.cysanix.bridge.core.domain.models.AuthorSocialHandle
import com.cysanix.bridge.core.domain.models.BridgeAuthorHandle
import com.cysanix.bridge.core.domain.models.ContentBlock

import bridge.ui.events.BridgeEvent
import app.params.ImageParameters
import app.image.AsyncImageWithParams
import app.article.ui.BridgeSponsorLayout
import app.format.formatDuration
import app.format.formatRelativeTime

import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.rememberTextTransform
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.compose.R
import bridge.ui.compose.pluralResource

/**
 * Displays a Bridge hero block: the image (with video overlay for special blocks), the caption,
 * and a footer with title, info line, sponsors, author and summary.
 *
 * @param scope the scope the block is shown in
 * @param block the hero block to show
 * @param modifier modifier applied to the whole block
 * @param footerPadding padding applied to just the footer of the hero block
 * @param blockStyle style that determines the block layout appearance
 */
@Composable
fun BridgeHeroBlockLayout(
    scope: BridgeThemeScope,
    block: ContentBlock.HeroBlock,
    modifier: Modifier = Modifier,
    footerPadding: PaddingValues = PaddingValues(),
    blockStyle: BridgeHeroBlockStyle = BridgeTheme.styles.heroBlockStyle,
) {
    val context = LocalContext.current
    val isSpecialBlock = block.isSpecialBlock
    // Keyed on the block, so formatDuration runs again only when a different block is shown; the
    // result can be null, which the duration text below turns into an empty string.
    val videoDurationText = remember(block) { formatDuration(block.videoDurationMs) }
    // The null check on this value below decides whether any click handling is attached to the
    // image area.
    val captionDestination = BridgeEvent.HeroClicked.from(block)

    // the image area is only clickable when the block has a destination
    val imageModifier = if (captionDestination != null) {
        // Remembering the lambda keyed on the destination keeps the same instance across
        // recompositions until the destination changes.
        Modifier.clickable(
            onClick = remember(captionDestination) {
                { ICBridgeUICompose.dispatchEvent(captionDestination) }
            },
        )
    } else {
        Modifier
    }

    Column(
        modifier = modifier,
    ) {
        Box(
            modifier = imageModifier,
        ) {
            // The model is the first non-null of the video thumbnail, the image thumbnail and the
            // full image URL. For example, a block with no video thumbnail but an image thumbnail
            // shows the image thumbnail. The shared greyscale filter removes all colour.
            AsyncImageWithParams(
                modifier = Modifier.fillMaxWidth(),
                model = block.videoThumbnail ?: block.imageThumbnailUrl ?: block.imageUrl,
                resizeBridgeImages = true,
                imageParameters = ImageParameters(null, contentScale = ContentScale.FillWidth, colorFilter = greyscale),
            )

            // For special blocks, three children are stacked over the bottom of the image inside
            // the same Box: a 120dp gradient scrim across the full width, a 48dp play icon at the
            // bottom-left and the duration text at the bottom-right.
            if (isSpecialBlock) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(120.dp)
                        .background(blockStyle.videoScrimGradient),
                )
                Icon(
                    painter = painterResource(R.drawable.ic_play),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(16.dp)
                        .size(48.dp),
                    tint = blockStyle.videoPlayIconColor,
                )
                // A null duration renders as empty text, so the slot stays in place but shows
                // nothing.
                Text(
                    text = videoDurationText ?: "",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp),
                    style = blockStyle.videoDurationTextStyle,
                )
            }
        }

        // A null, empty or whitespace-only caption skips the whole coloured band, not just the
        // text.
        if (!block.caption.isNullOrBlank()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(blockStyle.captionBackgroundColor),
            ) {
                Text(
                    text = block.caption ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    style = blockStyle.captionTextStyle,
                )
            }
        }

        // This 16dp gap sits outside footerPadding, so it is always present whatever padding the
        // caller passes.
        Spacer(modifier = Modifier.height(16.dp))

        // footerPadding is applied only to this inner column, so the image and caption above stay
        // edge to edge while the footer is inset.
        Column(
            modifier = Modifier.padding(footerPadding),
        ) {
            Text(
                text = block.title.rememberTextTransform(blockStyle.titleTextTransform),
                modifier = Modifier.fillMaxWidth(),
                style = blockStyle.titleTextStyle,
            )

            // The info items wrap onto further lines when they do not fit the width, with 8dp
            // between items and each line centred on the cross axis.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                mainAxisSpacing = 8.dp,
                crossAxisAlignment = FlowCrossAxisAlignment.Center,
            ) {
                block.publishDate?.let { date ->
                    Text(
                        text = date.formatRelativeTime(context, blockStyle.dateFormat),
                        style = blockStyle.infoTextStyle,
                    )
                }

                // A separator is drawn before an item only when some earlier item was shown, so
                // the row never starts with one. With no date but a category, the category appears
                // alone with no leading bar.
                block.category?.let { category ->
                    if (block.publishDate != null) {
                        // Width 1dp with thickness 16dp makes this a short vertical bar rather
                        // than a horizontal rule.
                        Divider(
                            modifier = Modifier.width(1.dp),
                            color = blockStyle.dividerColor,
                            thickness = 16.dp,
                        )
                    }
                    Text(
                        text = category,
                        style = blockStyle.infoTextStyle,
                    )
                }

                // This item is preceded by a separator when either the date or the category is
                // present. With only a read time and no date or category, the read-time text shows
                // alone.
                block.readTimeMins?.let { readMinutes ->
                    if (block.publishDate != null || block.category != null) {
                        Divider(
                            modifier = Modifier.width(1.dp),
                            color = blockStyle.dividerColor,
                            thickness = 16.dp,
                        )
                    }
                    // readMinutes is passed both as the plural quantity and as the format
                    // argument, so one value picks the plural form and fills in the number.
                    Text(
                        text = pluralResource(R.plurals.read_minutes, readMinutes, readMinutes),
                        style = blockStyle.infoTextStyle,
                    )
                }
            }

            // The sponsors section, with its own 24dp lead space, is emitted only for a non-empty
            // list.
            if (block.sponsors.isNotEmpty()) {
                Spacer(modifier = Modifier.height(24.dp))
                BridgeSponsorLayout(
                    modifier = Modifier.fillMaxWidth(),
                    sponsors = block.sponsors,
                    textStyle = blockStyle.infoTextStyle,
                )
            }

            // This gap is always present and separates the info row or sponsors from the author
            // section or, when there is no author, the closing divider.
            Spacer(modifier = Modifier.height(24.dp))

            // Copying the author to a local value lets the null check below smart-cast it for the
            // AuthorLayout call.
            val author = block.author

            // With an author, the author section sits between this divider and the one after the
            // block. Without one, only the closing divider is drawn.
            if (author != null) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = blockStyle.dividerColor,
                )
                Spacer(modifier = Modifier.height(16.dp))

                AuthorLayout(
                    modifier = Modifier.fillMaxWidth(),
                    author = author,
                    style = blockStyle,
                )
            }

            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = blockStyle.dividerColor,
            )

            if (!block.summary.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(24.dp))
                // The non-null assertion depends on the isNullOrBlank check just above having
                // passed for this same property.
                Text(
                    text = block.summary!!.rememberTextTransform(blockStyle.summaryTextTransform),
                    modifier = Modifier.fillMaxWidth(),
                    style = blockStyle.summaryTextStyle,
                )
            }
        }
    }
}

/**
 * Show a link for the provided [AuthorSocialHandle], labelled with the name of its provider.
 *
 * @param modifier modifier applied to the row holding the link
 * @param handle social handle for the author
 * @param style textstyle applied to label for the social handle
 */
@Composable
private fun AuthorHandleLayout(
    modifier: Modifier = Modifier,
    handle: AuthorSocialHandle,
    style: TextStyle,
) {
    // Each provider value maps to its own localised label resource, and that label is then used as
    // the link text or as a prefix.
    val name = stringResource(
        when (handle.provider) {
            BridgeAuthorHandle.FACEBOOK -> R.string.author_handle_facebook
            BridgeAuthorHandle.LINKEDIN -> R.string.author_handle_linkedin
            BridgeAuthorHandle.PINTEREST -> R.string.author_handle_pinterest
            BridgeAuthorHandle.REDDIT -> R.string.author_handle_reddit
            BridgeAuthorHandle.TWITTER -> R.string.author_handle_twitter
            BridgeAuthorHandle.WHATSAPP -> R.string.author_handle_whatsapp
            BridgeAuthorHandle.YOUTUBE -> R.string.author_handle_youtube
            BridgeAuthorHandle.TWITCH -> R.string.author_handle_twitch
        },
    )

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // There are two shapes of text. When a handle name is present it reads as the label, a
        // colon and then the underlined handle name. Otherwise it is just the underlined provider
        // label.
        val text = buildAnnotatedString {
            val handleName = handle.handle

            // the "URL" annotation is left open so it covers the rest of the text
            if (handleName != null) {
                // The label prefix is appended before the annotation is pushed. Tapping the prefix
                // therefore finds no "URL" annotation and dispatches nothing; only the underlined
                // part reacts.
                append("$name: ")
                pushStringAnnotation(tag = "URL", annotation = handle.link.orEmpty())
                withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(handleName)
                }
            } else {
                pushStringAnnotation(tag = "URL", annotation = handle.link.orEmpty())
                withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(name)
                }
            }
        }

        // On tap, the annotations covering the tapped character offset are queried, and only the
        // first "URL" match becomes a Link event. The handler is remembered keyed on the built
        // text.
        ClickableText(
            text = text,
            modifier = Modifier,
            style = style,
            onClick = remember(text) {
                { offset: Int ->
                    text.getStringAnnotations("URL", offset, offset).firstOrNull()?.let { annotation ->
                        ICBridgeUICompose.dispatchEvent(BridgeEvent.Link(annotation.item))
                    }
                }
            },
        )
    }
}

/**
 * Show an [Author] with avatar, name, title and social handles.
 *
 * Some of the properties may be null.
 * This just includes the author, without any dividers
 *
 * @param modifier modifier applied to the author
 * @param author author to render
 * @param style style that determines the author appearance
 */
@Composable
private fun AuthorLayout(
    modifier: Modifier = Modifier,
    author: Author,
    style: BridgeHeroBlockStyle = BridgeTheme.styles.heroBlockStyle,
) {
    // The section is laid out in this order: a row with the avatar and the name/title column, then
    // the social handles or a spacer, then a trailing 8dp gap.
    Column(
        modifier = modifier,
    ) {
        // The avatar and its 8dp gap appear only for a non-null, non-empty image URL. Without one,
        // the name column starts at the left edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // avatar
            if (!author.imageUrl.isNullOrEmpty()) {
                AsyncImageWithParams(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape),
                    model = author.imageUrl,
                    resizeBridgeImages = true,
                    imageParameters = ImageParameters(null, contentScale = ContentScale.Crop, colorFilter = greyscale),
                )

                Spacer(modifier = Modifier.width(8.dp))
            }

            // The name is always rendered and becomes empty text when null. The title, with its
            // 4dp gap, appears only when it is not blank.
            Column {
                // name
                Text(
                    text = author.name ?: "",
                    style = style.authorNameTextStyle,
                )

                // title
                if (!author.title.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = author.title ?: "",
                        style = style.authorTitleTextStyle,
                    )
                }
            }
        }

        // Each handle is given a minimum height of 48dp, and handles wrap across lines with 8dp
        // between them. When there are no handles, a 16dp spacer takes their place.
        if (author.socialHandles.isNotEmpty()) {
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                mainAxisSpacing = 8.dp,
                crossAxisSpacing = 0.dp,
            ) {
                author.socialHandles.forEach { handle ->
                    AuthorHandleLayout(
                        modifier = Modifier.heightIn(min = 48.dp),
                        handle = handle,
                        style = style.authorSocialHandleTextStyle,
                    )
                }
            }
        } else {
            Spacer(modifier = Modifier.height(16.dp))
        }

        // This 8dp gap follows either branch above, so the closing divider in the hero layout
        // always has space below the author.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/** Draws the hero and author images in grey. */
private val greyscale = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
