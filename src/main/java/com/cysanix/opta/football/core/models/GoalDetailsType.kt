/*
 * Goal kinds, each serialized under its SerialName text, so "Own" reads as OWN_GOAL.
 */
package com.cysanix.opta.football.core.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class GoalDetailsType {
    @SerialName("Goal")
    GOAL,
    @SerialName("Own")
    OWN_GOAL,
    @SerialName("Penalty")
    PENALTY
}
