package com.cysanix.analytics.core.data

import com.cysanix.analytics.core.data.models.ApiEvents

import ms.a_2
import ms.i_2
import ms.o_2
import ms.s_2

interface AnalyticsService {
  /**
   * The clientId argument is named to match the {clientId} placeholder in this path.
   */
  @o_2("/v1/{clientId}/events")
  suspend fun sendEvent(@i_2("Authorization") authToken: String, @s_2("clientId") clientId: String, @a_2 payload: ApiEvents)
}
