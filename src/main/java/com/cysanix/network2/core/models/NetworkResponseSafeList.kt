package com.cysanix.network2.core.models

import kotlinx.serialization.Serializable
import serializer.SafeListSerializer

/**
 * The data list is decoded with SafeListSerializer rather than the default list serializer.
 */
@Serializable
data class NetworkResponseSafeList<T>(@Serializable(with = SafeListSerializer::class) val data: List<T>, val status: String)
