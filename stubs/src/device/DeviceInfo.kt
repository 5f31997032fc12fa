// Stand-in for the Mux player-analytics SDK's device description (not served by any registry).
package device

import android.os.Build

data class DeviceInfo(val manufacturer: String, val model: String, val osVersion: String) {
    companion object {
        fun current() = DeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE)
    }
}
