package com.cysanix.network2.core.models

import kotlinx.serialization.Serializable
import serial.json.LenientListSerializer

/**
 * A generic model for an out response for an Api call includes generic Types for both [data] and [metadata] which
 * will be supplied depending on the API call.
 */
@Serializable
data class MetaNetworkResponseSafeList<T: Any, U>(@Serializable(with = LenientListSerializer::class) val data: List<T>, val status: String, val metadata: U)
