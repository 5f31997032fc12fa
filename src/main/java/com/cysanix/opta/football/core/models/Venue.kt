package com.cysanix.opta.football.core.models

import kotlinx.serialization.Serializable

/**
 * Contains info about a venue
 */
@Serializable
data class Venue(
    val id: Int? = null,
    val name: String? = null,
    val location: String? = null
)
