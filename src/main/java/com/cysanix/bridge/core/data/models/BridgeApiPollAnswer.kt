package com.cysanix.bridge.core.data.models

import kotlinx.serialization.Serializable

/** The body of a vote: the chosen option. */
@Serializable
data class BridgeApiPollAnswer(val optionId: String)
