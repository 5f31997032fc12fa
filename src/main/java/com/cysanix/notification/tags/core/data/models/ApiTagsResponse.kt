/*
 * Generic wrapper whose single data field carries a response's payload.
 */
package com.cysanix.notification.tags.core.data.models

data class ApiTagsResponse<T>(
    val data: T,
)
