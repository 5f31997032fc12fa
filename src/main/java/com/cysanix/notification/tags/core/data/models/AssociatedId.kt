package com.cysanix.notification.tags.core.data.models

/**
 * An id the device is associated with; sent as the device's topics.
 */
typealias AssociatedId = String
