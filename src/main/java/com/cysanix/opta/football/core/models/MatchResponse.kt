/*
 * Wraps one Match in a serializable object whose only field is named data.
 */
package com.cysanix.opta.football.core.models

import kotlinx.serialization.Serializable

@Serializable
data class MatchResponse(val data: Match)
