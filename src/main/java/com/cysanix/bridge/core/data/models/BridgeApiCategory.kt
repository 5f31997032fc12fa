/*
 * Serializable API category tree that also implements the domain BridgeCategory interface, so
 * decoded data serves directly as domain categories.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeCategory

import kotlinx.serialization.Serializable

/**
 * Absent i18n, children or tags decode to empty lists, and children nest the same type
 * recursively.
 */
@Serializable
data class BridgeApiCategory(
    override val id: String,
    override val text: String?,
    override val clientId: String?,
    override val i18n: List<BridgeApiTranslation> = emptyList(),
    override val children: List<BridgeApiCategory> = emptyList(),
    override val tags: List<String> = emptyList()
) : BridgeCategory
