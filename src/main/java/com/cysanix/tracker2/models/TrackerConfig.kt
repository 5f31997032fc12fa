/*
 * Groups the app's version, ID, build type and device ID as immutable values.
 */
package com.cysanix.tracker2.models

data class TrackerConfig(
    val appVersionName: String,
    val appVersionCode: Int,
    val applicationId: String,
    val buildType: String,
    val deviceId: String,
)
