/*
 * Serializable goal record whose scorer and goal kind may each be null.
 */
package com.cysanix.opta.football.core.models

import kotlinx.serialization.Serializable

@Serializable
data class GoalDetails(
    val player: Player?,
    val type: GoalDetailsType?
)
