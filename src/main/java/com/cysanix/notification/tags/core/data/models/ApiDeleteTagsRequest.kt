/*
 * Request body holding the names of the tags to delete.
 */
package com.cysanix.notification.tags.core.data.models

data class ApiDeleteTagsRequest(
    val tags: List<String>,
)
