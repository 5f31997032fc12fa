/*
 * Draws a clickable 16:9 video card in three stacked layers. Box children draw in order, so the
 * thumbnail is at the bottom, a transparent-to-black vertical gradient sits over it, and the
 * uppercased content name is drawn last in white. The caller's modifier sizes the card, and
 * contentPadding only insets the label.
 */
package ui.videocard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.image.AsyncImageWithParams
import app.model.StreamContentItem
import app.params.ImageParameters
import model.ImageModel

import resources.R

import theme.AppTheme

@Composable
fun VideoCardLayout(
    modifier: Modifier = Modifier,
    data: StreamContentItem,
    onClick: (() -> Unit),
    contentPadding: PaddingValues = PaddingValues(16.dp),
) {
    // The click handler and aspect ratio are both on the outer box, so the whole card area
    // responds to taps.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .aspectRatio(1.7777778f),
    ) {
        // The placeholder drawable shows while loading and on failure; Crop fills the card and may
        // trim the image edges.
        AsyncImageWithParams(
            modifier = Modifier.matchParentSize(),
            model = data.thumbnailUrl,
            placeholder = ImageModel.Local.Resource(R.drawable.placeholder),
            error = ImageModel.Local.Resource(R.drawable.placeholder),
            crossFade = true,
            resizeBridgeImages = false,
            imageParameters = ImageParameters(null, contentScale = ContentScale.Crop),
        )

        // Darkens the image so the label stays readable.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black,
                        ),
                    ),
                )
        )

        // The label is anchored bottom-start, where the gradient is darkest, and padded inward by
        // contentPadding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding)
                .align(Alignment.BottomStart),
        ) {
            Text(
                text = (data.contentName ?: "").uppercase(),
                color = Color.White,
                style = AppTheme.typography.labelMediumPlus,
            )
        }
    }
}
