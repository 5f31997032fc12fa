package bridge.ui.blocks

import androidx.compose.runtime.Composable

import com.cysanix.bridge.core.domain.models.Article

/**
 * Exposes BridgeRelatedContentItemLayout as a value that item styles can hold.
 */
object RelatedContentSingletons {
    val content: @Composable (Article, BridgeRelatedContentItemStyle) -> Unit = { article, style ->
        BridgeRelatedContentItemLayout(article, style)
    }
}
