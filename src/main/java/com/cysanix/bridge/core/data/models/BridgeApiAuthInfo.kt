/*
 * Serializable data-layer implementation of the domain BridgeAuthInfo interface.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeAuthInfo
import kotlinx.serialization.Serializable

/**
 * A missing loginRequired decodes as false, and missing entitlements decode as an empty list.
 */
@Serializable
data class BridgeApiAuthInfo(
    override val loginRequired: Boolean = false,
    override val restrictionType: String?,
    override val entitlements: List<BridgeApiEntitlement> = emptyList()
) : BridgeAuthInfo
