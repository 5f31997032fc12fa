/*
 * Renders a quote content block as a padded vertical column. The quote text and the keyline are
 * always drawn. The author and title lines appear only when they are non-empty, and the spacing
 * between them depends on which of the two are present. The quote text, author, title and keyline
 * take their styling from the passed BridgeQuoteBlockStyle, while the sponsor row reads its
 * typography from the theme directly.
 */
package bridge.ui.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.article.ui.BridgeSponsorLayout

import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeThemeScope

import com.cysanix.bridge.core.domain.models.ContentBlock

/**
 * Quote text above a keyline, followed by the optional author, title and sponsor.
 */
@Composable
fun BridgeQuoteBlockLayout(
    scope: BridgeThemeScope,
    block: ContentBlock.QuoteBlock,
    modifier: Modifier = Modifier,
    style: BridgeQuoteBlockStyle = BridgeTheme.styles.quoteBlockStyle
) {
    // A single 16dp gap goes below the keyline when the author or the title is non-empty; with
    // only a title, the order is keyline, 16dp gap, title.
    val startAuthorPadding = !block.author.isNullOrEmpty() || !block.title.isNullOrEmpty()
    Column(
        modifier = modifier.padding(16.dp)
    ) {
        // Null quote text becomes an empty Text, so the 8dp spacer and the keyline are still
        // drawn.
        Text(
            text = block.text ?: "",
            modifier = Modifier.fillMaxWidth(),
            style = style.quoteTextStyle
        )
        Spacer(modifier = Modifier.height(8.dp))

        // This full-width, 1dp-high box painted with keylineBrush serves as the divider line.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(style.keylineBrush)
        )
        if (startAuthorPadding) {
            Spacer(modifier = Modifier.height(16.dp))
        }
        if (!block.author.isNullOrEmpty()) {
            // The `!!` cannot fail here, because the enclosing check rules out null.
            Text(
                text = block.author!!,
                style = style.authorTextStyle,
            )
        }
        // The 4dp gap appears only when both lines are shown, so a lone author or a lone title
        // gets no extra space.
        if (!block.author.isNullOrEmpty() && !block.title.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
        }
        if (!block.title.isNullOrEmpty()) {
            Text(
                text = block.title!!,
                style = style.titleTextStyle
            )
        }
        // The sponsor is wrapped in a one-element list and centred horizontally, whether or not an
        // author or title was shown.
        block.sponsor?.let {
            BridgeSponsorLayout(
                modifier = Modifier.padding(8.dp).wrapContentWidth().align(Alignment.CenterHorizontally),
                sponsors = listOf(it),
                textStyle = BridgeTheme.typography.callout1
            )
        }
    }
}
