/*
 * Fetches the StreamPlay fixtures that match a query.
 */
package com.cysanix.video.streamamg.streamplay.domain

import com.cysanix.video.streamamg.streamplay.domain.models.Stream
import media.StreamPlayQuery

interface StreamPlayDataSource {
    suspend fun fetchStreams(query: StreamPlayQuery): List<Stream>
}
