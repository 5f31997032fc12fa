/*
 * Converts a fixture from the stream API into the app's live-stream model. It copies the fields
 * and maps each media entry one-to-one into a live content item. The numeric id becomes a string,
 * and the start date is parsed only when it is present, leaving time null otherwise.
 */
package data.mapper

import com.belralin.icutils.utils.parseToLocalDateTime
import com.cysanix.video.streamamg.streamplay.data.models.ApiStreamPlayLiveContent
import com.cysanix.video.streamamg.streamplay.data.models.ApiStreamPlayLiveStream
import com.streamamg.streamapi_streamplay.models.FixturesModel
import media.MediaType

object StreamPlayMapper {
    fun toLiveStream(item: FixturesModel): ApiStreamPlayLiveStream =
        ApiStreamPlayLiveStream(
            id = item.id.toString(),
            name = item.name,
            time = item.startDate?.let { parseToLocalDateTime(it) },
            media = item.mediaData.map {
                // Each media entry's type string is turned into a MediaType here; entry id,
                // thumbnail and live flag are copied unchanged.
                ApiStreamPlayLiveContent(
                    entryId = it.entryId,
                    thumbnailUrl = it.thumbnailUrl,
                    mediaType = MediaType.fromMediaType(it.mediaType),
                    isLiveUrl = it.isLiveUrl
                )
            },
            description = item.description,
            optaFixtureId = item.externalIds?.optaFixtureId
        )
}
