/*
 * Pairs the outgoing and incoming Player of a substitution; either may be null.
 */
package com.cysanix.opta.football.core.models

import kotlinx.serialization.Serializable

@Serializable
data class SubstitutionDetails(
    val playerSubOff: Player?,
    val playerSubOn: Player?
) {
    /**
     * Declared in the body, so the data class's equals, hashCode, copy and toString ignore it.
     */
    var minute: Int? = null
}
