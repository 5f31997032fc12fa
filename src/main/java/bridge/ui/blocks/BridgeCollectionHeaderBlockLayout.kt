/*
 * Draws a collection header block as one Text, using the main title style for the top header and
 * the subtitle style for nested ones; the style comes from the current BridgeTheme unless one is
 * passed in.
 */
package bridge.ui.blocks

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeThemeScope
import com.cysanix.bridge.core.domain.models.ContentBlock

@Composable
internal fun BridgeCollectionHeaderBlockLayout(
    scope: BridgeThemeScope,
    block: ContentBlock.CollectionHeaderBlock,
    modifier: Modifier = Modifier,
    style: BridgeCollectionHeaderBlockStyle = BridgeTheme.styles.collectionHeaderBlockStyle
) {
    // A null title shows as empty text that still takes the padding, and an indentLevel of 2 gives
    // a start padding of 32.dp.
    Text(
        text = block.title ?: "",
        // Nested headers are indented by their level.
        modifier = modifier
            .padding(
                start = (block.indentLevel * 16).dp,
                end = 16.dp
            ),
        style = if (block.isTopCollectionHeader) {
            style.collectionMainTitleTextStyle
        } else {
            style.collectionSubTitleTextStyle.copy(
                fontSize = 22.sp
            )
        }
    )
}
