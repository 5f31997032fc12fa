/*
 * Fetches one page of a CloudMatrix feed with the stored user, key and target, and maps each raw
 * item to a flat video model.
 */
package com.cysanix.video.streamamg.cloudmatrix.data

import app.video.gateway.parseUtcDateTime
import com.cysanix.video.streamamg.cloudmatrix.data.models.ApiCloudMatrixItem
import com.cysanix.video.streamamg.cloudmatrix.data.models.ApiCloudMatrixVideo

/** Reads CloudMatrix feeds for one API user, key and target. */
class CloudMatrixRepository internal constructor(
    private val service: CloudMatrixService,
    private val apiUser: String,
    private val apiKey: String,
    private val apiTarget: String,
) {
    /** One page (counted from 0) of [items] videos of the feed [feedId]. */
    suspend fun fetchVideos(feedId: String, page: Int = 0, items: Int): List<ApiCloudMatrixVideo> =
        service.getFeed(apiUser, apiKey, apiTarget, feedId, items, page).items.map { it.toVideo() }

    /**
     * Ids and thumbnail come from mediaData and the text fields from metaData; the date is
     * releasedFrom, or createdAt when no release time is set.
     */
    private fun ApiCloudMatrixItem.toVideo() = ApiCloudMatrixVideo(
        entryId = mediaData.entryId,
        title = metaData.title,
        body = metaData.body,
        thumbnailUrl = mediaData.thumbnailUrl,
        categories = metaData.categories,
        tags = metaData.tags,
        durationSeconds = metaData.videoDuration,
        date = parseUtcDateTime(publicationData.releasedFrom ?: publicationData.createdAt),
    )
}
