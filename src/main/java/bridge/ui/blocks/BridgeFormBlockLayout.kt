/*
 * Renders a form content block as a clipped, optionally bordered Column. Its contents, in order,
 * are an optional hero image, an optional title and description, a full-width action button, and
 * an optional sponsor row. Colours, fonts and corner shapes come from block.theme; when a value is
 * missing or cannot be converted, the code falls back to BridgeTheme colours or a rectangle. The
 * button is enabled only when the form state is OPENED, and its label is derived from that state.
 * A click dispatches a FormClicked event with the block and its clientId through BridgeUICompose.
 */
package bridge.ui.blocks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.article.ui.BridgeSponsorLayout
import app.image.AsyncImageWithParams
import app.params.ImageParameters
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeThemeScope
import bridge.ui.compose.ICBridgeUICompose as BridgeUICompose
import bridge.ui.compose.bridgeThemeTextStyle
import bridge.ui.compose.toColor
import bridge.ui.compose.R
import com.cysanix.bridge.core.domain.models.BridgeThemeRadius
import com.cysanix.bridge.core.domain.models.ContentBlock
import bridge.ui.events.BridgeEvent
import java.time.format.DateTimeFormatter

@Composable
fun BridgeFormBlockLayout(
    scope: BridgeThemeScope,
    block: ContentBlock.FormBlock,
    modifier: Modifier = Modifier
) {
    // The context is captured here because the remember calculation below cannot read composition
    // locals, and the label strings are resolved there.
    val context = LocalContext.current

    // The theme colour is used only when the theme exists and toColor yields a value; otherwise
    // the surface colour is used.
    val backgroundColor = block.theme?.backgroundColor?.toColor()
        ?: BridgeTheme.colors.surface
    // For the background, SMOOTH and PILL both produce 4dp rounded corners, while a null theme or
    // any other radius gives square corners.
    val backgroundRadius = when (block.theme?.backgroundRadius) {
        BridgeThemeRadius.SMOOTH -> RoundedCornerShape(4.dp)
        BridgeThemeRadius.PILL -> RoundedCornerShape(4.dp)
        else -> RectangleShape
    }
    // This stays null when there is no theme, no border colour, or the colour cannot be converted,
    // and in that case no border is drawn.
    val backgroundBorderColor = block.theme?.backgroundBorderColor?.let {
        it.toColor()
    }

    // The border uses the same shape as the clip, so its outline follows the rounded corners. The
    // background is chained after it in either branch.
    val flavourModifier = if (backgroundBorderColor != null) {
        Modifier.border(1.dp, backgroundBorderColor, backgroundRadius)
    } else {
        Modifier
    }.background(backgroundColor)

    // The caller's modifier comes first. The clip is applied before the border and background, so
    // the background and the content are cut to the same shape.
    Column(
        modifier = modifier.clip(backgroundRadius).then(flavourModifier),
        content = {
            if (block.heroMedia != null) {
                // The video thumbnail takes priority over the image URL. If both are null, no
                // image is drawn, but the spacer below is still added.
                val videoOrImageUrl = block.heroMedia?.videoThumbnail ?: block.heroMedia?.imageUrl
                videoOrImageUrl?.let {
                    AsyncImageWithParams(
                        modifier = Modifier
                            .fillMaxWidth(),
                        model = it,
                        resizeBridgeImages = true,
                        imageParameters = ImageParameters(null, contentScale = ContentScale.Fit)
                    )
                }

            }

            Spacer(Modifier.height(8.dp))

            block.title?.let { title ->

                Spacer(Modifier.height(8.dp))

                // Vertical gaps add up from the spacers. With both a title and a description,
                // there are 8+8dp above the title, 8dp between the title and the description, and
                // 8+8dp before the button.
                Text(
                    text = title,
                    style = bridgeThemeTextStyle(
                        font = block.theme?.titleFont,
                        color = block.theme?.titleFontColor
                            ?.toColor()
                            ?: BridgeTheme.colors.onSurface
                    ),
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    )
                )

                Spacer(Modifier.height(8.dp))
            }

            block.description?.let { description ->
                Text(
                    text = description,
                    style = bridgeThemeTextStyle(
                        font = block.theme?.captionFont,
                        color = block.theme?.captionFontColor
                            ?.toColor()
                            ?: BridgeTheme.colors.onSurface
                    ),
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    )
                )

                // Without a description, the title's trailing spacer and the unconditional spacer
                // together still leave 16dp above the button.
                Spacer(Modifier.height(8.dp))
            }

            Spacer(Modifier.height(8.dp))

            val isOpened = block.state == ContentBlock.FormBlock.State.OPENED
            val formButtonColor = block.theme
                ?.buttonBackgroundColor?.toColor()
                ?: BridgeTheme.colors.primary
            val formButtonRadius = when (block.theme?.buttonRadius) {
                // Unlike the background, PILL here becomes a CircleShape, which gives the button
                // fully rounded ends.
                BridgeThemeRadius.SMOOTH -> RoundedCornerShape(4.dp)
                BridgeThemeRadius.PILL -> CircleShape
                else -> RectangleShape
            }
            val formButtonBorderColor = block.theme?.buttonBorderColor
            // An unparseable border colour falls back to the button colour
            val formButtonBorder = formButtonBorderColor?.let {
                // The border appears only when the theme names a border colour; if that colour
                // cannot be converted, the button colour is used instead. When the form is not
                // OPENED, the border is faded to the disabled alpha. The button's disabled
                // background is set to its normal colour, so the dimming of a closed form comes
                // from these alpha values rather than from a colour change.
                BorderStroke(
                    1.dp,
                    (it.toColor() ?: formButtonColor)
                        .copy(alpha = if (isOpened) 1f else ContentAlpha.disabled)
                )
            }

            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .alpha(if (isOpened) 1f else ContentAlpha.disabled),
                onClick = {
                    BridgeUICompose.dispatchEvent(
                        BridgeEvent.FormClicked(
                            block,
                            block.clientId
                        )
                    )
                },
                enabled = isOpened,
                shape = formButtonRadius,
                border = formButtonBorder,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = formButtonColor,
                    disabledBackgroundColor = formButtonColor
                ),
            ) {
                Text(
                    text = remember(block) {
                        // The label is cached per block and recomputed only when a block that is
                        // not equal to the previous one is passed in. The when branch covers the
                        // three form states.
                        when (block.state) {
                            ContentBlock.FormBlock.State.OPENED -> context.getString(R.string.open)
                            ContentBlock.FormBlock.State.CLOSED -> context.getString(R.string.closed)
                            ContentBlock.FormBlock.State.PENDING_OPEN -> {
                                // publishFrom is split into a date part in
                                // day/month/four-digit-year form and a time part in 24-hour form.
                                // For example, day 5 of month 3 at 9:05 becomes 05/03/ followed by
                                // the year, and 09:05. If publishFrom is null, both parts are
                                // null.
                                val date = block.publishFrom
                                    ?.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                                val time = block.publishFrom
                                    ?.format(DateTimeFormatter.ofPattern("HH:mm"))

                                // The date is passed as the first format argument of opens_on and
                                // the time as the second.
                                context.getString(
                                    R.string.opens_on,
                                    date,
                                    time
                                )
                            }
                        }
                    },
                    style = bridgeThemeTextStyle(
                        font = block.theme?.buttonFont,
                        color = block.theme?.buttonFontColor
                            ?.toColor()
                            ?: BridgeTheme.colors.onSurface
                    )
                )
            }


            Spacer(Modifier.height(16.dp))
            block.sponsor?.let {
                // The single sponsor is wrapped in a one-element list. It is centred with the
                // ColumnScope alignment and always sits below a 16dp spacer.
                BridgeSponsorLayout(
                    modifier = Modifier
                        .padding(8.dp)
                        .wrapContentWidth()
                        .align(Alignment.CenterHorizontally),
                    sponsors = listOf(it),
                    textStyle = BridgeTheme.typography.caption1Style
                )
            }
        }
    )

}
