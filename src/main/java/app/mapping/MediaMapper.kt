/*
 * Builds flat lists of StreamContentItem from either media entry groups or article entries,
 * skipping any source item that lacks an id (or, for groups, a media type).
 */
package app.mapping

import app.article.ArticleItem
import app.model.StreamContentItem
import media.EntryGroup
import media.MediaType

object MediaMapper {

    fun mapMediaGroups(mediaGroups: List<EntryGroup>): List<StreamContentItem> {
        // Each group yields a list of its usable media, and every item inherits the group's live
        // flag, name and description; for example, groups with 2 and 1 valid media give lists of 2
        // and 1.
        val videos = mediaGroups.map { mediaGroup ->
            mediaGroup.media.mapNotNull { media ->
                val id = media.entryId ?: return@mapNotNull null
                val streamMediaType = media.mediaType ?: return@mapNotNull null
                StreamContentItem(
                    entryId = id,
                    type = streamMediaType,
                    isLive = mediaGroup.isLive,
                    contentName = mediaGroup.name,
                    contentDescription = mediaGroup.description,
                    thumbnailUrl = media.thumbnailUrl,
                )
            }
        }
        // Concatenates the per-group lists in group order, so the example above yields 3 items.
        return videos.flatten()
    }

    /**
     * Entries are always mapped as non-live video; entries without an entryId are dropped.
     */
    fun mapEntries(entries: List<ArticleItem>): List<StreamContentItem> =
        entries.mapNotNull { entry ->
            StreamContentItem(
                entryId = entry.entryId ?: return@mapNotNull null,
                type = MediaType.VIDEO,
                isLive = false,
                contentName = entry.title,
                contentDescription = entry.body,
                thumbnailUrl = entry.getResizedThumbnailUrl("width/1000"),
            )
        }
}
