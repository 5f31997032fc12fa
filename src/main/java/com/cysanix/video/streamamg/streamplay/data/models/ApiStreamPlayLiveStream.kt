package com.cysanix.video.streamamg.streamplay.data.models

import java.time.LocalDateTime

/** A StreamPlay fixture; it is live while any of its media is. */
data class ApiStreamPlayLiveStream(
    val id: String,
    val name: String?,
    val time: LocalDateTime?,
    val media: List<ApiStreamPlayLiveContent>,
    val description: String?,
    val optaFixtureId: String?,
) {
    val isLive: Boolean get() = media.any { it.isLive }
}
