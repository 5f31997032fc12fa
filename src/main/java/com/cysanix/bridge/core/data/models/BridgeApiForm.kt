/*
 * Serializable form record for BridgeForm, with required id and clientId and nullable descriptive,
 * scheduling, theme and media fields.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeForm
import kotlinx.serialization.Serializable

/**
 * Only linkedIds has a default, an empty list, so it alone may be omitted.
 */
@Serializable
data class BridgeApiForm(
    override val id: String,
    override val clientId: String,
    override val title: String?,
    override val description: String?,
    override val publishFrom: String?,
    override val publishTo: String?,
    override val theme: BridgeApiFormTheme?,
    override val linkedIds: List<BridgeApiSource> = emptyList(),
    override val heroMedia: BridgeApiHeroMedia?
) : BridgeForm
