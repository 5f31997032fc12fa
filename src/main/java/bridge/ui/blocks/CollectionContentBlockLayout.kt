/*
 * Wraps a collection block's content in a Box and lays it out with BridgeBlockLayout, indented by
 * its nesting level.
 */
package bridge.ui.blocks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import bridge.ui.compose.BridgeThemeScope
import com.cysanix.bridge.core.domain.models.ContentBlock

@Composable
fun BridgeCollectionContentBlockLayout(
    scope: BridgeThemeScope,
    block: ContentBlock.CollectionContentBlock,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        BridgeBlockLayout(
            scope = scope,
            contentBlock = block.content,
            modifier = Modifier.padding(start = (16 + 16 * block.indentLevel).dp, end = 16.dp)
        )
    }
}
