package com.cysanix.network2.core.models

import kotlinx.serialization.Serializable
import serial.json.LenientListSerializer

/**
 * The data list is decoded with LenientListSerializer rather than the default list serializer.
 */
@Serializable
data class NetworkResponseSafeList<T>(@Serializable(with = LenientListSerializer::class) val data: List<T>, val status: String)
