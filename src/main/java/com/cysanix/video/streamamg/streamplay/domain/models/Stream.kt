package com.cysanix.video.streamamg.streamplay.domain.models

import com.cysanix.video.streamamg.streamplay.data.models.ApiStreamPlayLiveStream

/** The fixtures the StreamPlay data source answers with. */
typealias Stream = ApiStreamPlayLiveStream
