// Stand-in for the Mux player-analytics SDK's options (not served by any registry): the account key,
// the content and the device that a player tracker reports with.
package analytics

import device.DeviceInfo

class AccountOptions {
    var key: String? = null
        private set

    fun setKey(key: String) {
        this.key = key
    }
}

class ContentOptions {
    var contentId: String? = null
        private set
    var contentTitle: String? = null
        private set

    fun setContentId(id: String) {
        contentId = id
    }

    fun setContentTitle(title: String?) {
        contentTitle = title
    }
}

class DeviceOptions {
    var device: DeviceInfo? = null
        private set

    fun setDevice(device: DeviceInfo) {
        this.device = device
    }
}

class AnalyticsOptions(val account: AccountOptions, val content: ContentOptions, val device: DeviceOptions)
