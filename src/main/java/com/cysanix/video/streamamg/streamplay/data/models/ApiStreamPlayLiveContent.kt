package com.cysanix.video.streamamg.streamplay.data.models

import media.MediaType

/** One media of a fixture; isLive is false until its isLiveUrl has answered. */
data class ApiStreamPlayLiveContent(
    val entryId: String,
    val thumbnailUrl: String?,
    val mediaType: MediaType?,
    val isLiveUrl: String?,
    val isLive: Boolean = false,
)
