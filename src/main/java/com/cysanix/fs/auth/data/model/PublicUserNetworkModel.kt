package com.cysanix.fs.auth.data.model

import kotlinx.serialization.Serializable

/**
 * A user as the public users call shows them to others.
 */
@Serializable
data class PublicUserNetworkModel(val id: String)
