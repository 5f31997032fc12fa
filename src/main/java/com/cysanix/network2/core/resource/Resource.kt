/*
 * Wraps a value with a ResourceStatus and an optional Throwable, and the factory functions below
 * build one Resource for each status.
 */
package com.cysanix.network2.core.resource

import status.ResourceStatus

data class Resource<out T>(
    val status: ResourceStatus,
    val data: T?,
    val error: Throwable?
) {
    companion object ResourceFactory {
        /**
         * Only error carries a Throwable; loading and success always set it to null.
         */
        fun <T> error(data: T?, error: Throwable) = Resource(ResourceStatus.ERROR, data, error)
        fun <T> loading(data: T?) = Resource(ResourceStatus.LOADING, data, null)
        fun <T> success(data: T?) = Resource(ResourceStatus.SUCCESS, data, null)
    }
}
