// Stand-in for the StreamAMG StreamPlay SDK's models (not served by any registry): the search request
// and the fixtures it answers with, as their callers read them.
package com.streamamg.streamapi_streamplay.models

import kotlinx.serialization.Serializable

class StreamPlayRequest(val partner: String?, val sport: String?) {
    class SearchBuilder {
        private var partner: String? = null
        private var sport: String? = null

        fun partner(partner: String) = apply { this.partner = partner }
        fun sport(sport: Enum<*>) = apply { this.sport = sport.name.lowercase() }
        fun build() = StreamPlayRequest(partner, sport)
    }
}

@Serializable
data class FixturesResponse(val fixtures: List<FixturesModel> = emptyList())

@Serializable
data class FixturesModel(
    val id: Int,
    val name: String? = null,
    val description: String? = null,
    val startDate: String? = null,
    val mediaData: List<MediaDataModel> = emptyList(),
    val externalIds: ExternalIdsModel? = null,
)

@Serializable
data class MediaDataModel(
    val entryId: String,
    val mediaType: String? = null,
    val thumbnailUrl: String? = null,
    val isLiveUrl: String? = null,
)

@Serializable
data class ExternalIdsModel(val optaFixtureId: String? = null)

@Serializable
data class IsLiveModel(val isLive: Boolean = false)
