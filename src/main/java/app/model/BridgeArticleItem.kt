/*
 * Immutable article record: display fields, dates, video and lock flags, and source-system
 * identifiers.
 */
package app.model

import java.time.LocalDateTime

data class BridgeArticleItem(
    val id: String?,
    val title: String?,
    val imageUrl: String?,
    val category: String?,
    val date: LocalDateTime?,
    val isVideo: Boolean,
    val showLock: Boolean,
    val publishDate: LocalDateTime?,
    val sourceSystem: String?,
    val sourceSystemId: String?
)
