package blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import bridgetheme.BridgeTheme

data class BridgeRelatedContentBlockStyle(
    val titleTextStyle: TextStyle,
    val titleTextTransform: (String) -> String,
    val backgroundColor: Color,
    val itemSpacing: Dp,
    val itemStyle: BridgeRelatedContentItemStyle,
    val itemSlot: RelatedContentBlockSlot
) {
    companion object {
        /**
         * Reads BridgeTheme values, so it is only callable from composition. Defaults leave the
         * title text unchanged, use a transparent background and 8dp item spacing.
         */
        @Composable
        fun default() = BridgeRelatedContentBlockStyle(
            titleTextStyle = BridgeTheme.typography.title.copy(color = BridgeTheme.colors.text),
            titleTextTransform = { it },
            backgroundColor = Color.Transparent,
            itemSpacing = 8.dp,
            itemStyle = BridgeRelatedContentItemStyle.default(),
            itemSlot = RelatedContentSingletons.content
        )
    }
}
