package com.cysanix.network2.core.resource

import status.ResourceStatus

data class Resource(
    val status: ResourceStatus,
    val data: Any?,
    val error: Throwable?
) {
    /**
     * Loading and success never carry an error. Error keeps the caller's data so earlier content
     * can still be shown.
     */
    companion object ResourceFactory {
        fun error(data: Any?, error: Throwable) = Resource(ResourceStatus.ERROR, data, error)
        fun loading(data: Any?) = Resource(ResourceStatus.LOADING, data, null)
        fun success(data: Any?) = Resource(ResourceStatus.SUCCESS, data, null)
    }
}
