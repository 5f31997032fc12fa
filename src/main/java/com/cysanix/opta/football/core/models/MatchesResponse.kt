/*
 * Wraps a list of Match objects in one serializable data field.
 */
package com.cysanix.opta.football.core.models

import kotlinx.serialization.Serializable

@Serializable
data class MatchesResponse(val data: List<Match>)
