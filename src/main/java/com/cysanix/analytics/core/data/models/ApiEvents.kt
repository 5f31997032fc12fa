/*
 * Serializable wrapper that exposes a list of ApiEvent items as the domain Events.
 */
package com.cysanix.analytics.core.data.models

import com.cysanix.analytics.core.domain.models.Events
import kotlinx.serialization.Serializable

@Serializable
data class ApiEvents(
    override val events: List<ApiEvent>
) : Events
