/*
 * Lays out sponsors in a vertically flowing column headed by a localized title, showing each
 * sponsor as a logo image or, failing that, as text. BridgeSponsorLayout builds one 48dp-high
 * clickable modifier per sponsor and passes it to the private BridgeSponsorItem, which picks the
 * image or the text. A tap dispatches an OpenSponsorLink event through ICBridgeUICompose. When the
 * available height runs out, items wrap into a new column.
 */
package app.article.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.image.AsyncImageWithParams
import app.params.ImageParameters
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.compose.R
import bridge.ui.events.BridgeEvent
import com.google.accompanist.flowlayout.FlowColumn
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.cysanix.bridge.core.domain.models.Sponsor

@Composable
private fun BridgeSponsorItem(
    modifier: Modifier = Modifier,
    sponsor: Sponsor,
    textStyle: TextStyle
) {
    // The image wins over the text: a sponsor with a non-empty imageUrl shows only its image, even
    // if it also has text. A sponsor with neither emits nothing, so the caller's modifier goes
    // unused and the sponsor gets no space and no click target.
    when {
        sponsor.imageUrl != null && !sponsor.imageUrl!!.isEmpty() -> {
            // The height is fixed at 48dp and the 16:9 ratio is resolved against height first,
            // which gives a box about 85dp wide (48 × 16 / 9 ≈ 85.3). Crop fills that box and
            // trims any image edges that do not fit the ratio.
            AsyncImageWithParams(
                modifier = modifier
                    .height(48.dp)
                    .aspectRatio(
                        ratio = 16f / 9, matchHeightConstraintsFirst = true
                    ),
                model = sponsor.imageUrl,
                resizeBridgeImages = true,
                imageParameters = ImageParameters(
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            )
        }
        // This branch is reached only when imageUrl is null or empty.
        sponsor.text != null -> {
            Text(
                modifier = modifier.wrapContentSize(align = Alignment.CenterStart),
                text = sponsor.text ?: "",
                style = textStyle,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun BridgeSponsorLayout(
    modifier: Modifier = Modifier,
    sponsors: List<Sponsor>,
    textStyle: TextStyle
) {
    // Main-axis spacing separates items vertically, cross-axis spacing separates wrapped columns,
    // and Center aligns items horizontally within each column.
    FlowColumn(
        modifier = modifier,
        mainAxisSpacing = 8.dp,
        crossAxisAlignment = FlowCrossAxisAlignment.Center,
        crossAxisSpacing = 8.dp,
    ) {
        Text(text = stringResource(id = R.string.sponsor_title), style = textStyle)

        // A null link is sent as an empty string, so the event never receives null.
        sponsors.forEach { sponsor ->
            BridgeSponsorItem(
                modifier = Modifier
                    .height(48.dp)
                    .clickable(
                        onClick = {
                            ICBridgeUICompose.dispatchEvent(BridgeEvent.OpenSponsorLink(sponsor.link ?: ""))
                        }
                    ),
                sponsor = sponsor,
                textStyle = textStyle
            )
        }
    }
}
