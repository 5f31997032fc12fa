/*
 * Loads Firebase Remote Config. It applies default settings and XML defaults, then starts a fetch
 * and logs the outcome, activating the fetched values only when the fetch succeeds.
 */
package app.event

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import logging.Logger
import resources.ResourceXml

object RemoteConfigManager {

    private fun onFetchComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            Logger.i("Fetch Succeeded")
            // Until activation, readers keep getting the defaults or values activated earlier.
            FirebaseRemoteConfig.getInstance().activate()
        } else {
            Logger.warn("Fetch Failed")
        }
    }

    fun fetchConfig() {
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        FirebaseRemoteConfig.getInstance().let {
            // Both setup calls return tasks that are not awaited; the fetch starts right after
            // them.
            it.setConfigSettingsAsync(configSettings)
            it.setDefaultsAsync(ResourceXml.remote_config_defaults)
            it.fetch().addOnCompleteListener { this.onFetchComplete(it) }
        }
    }
}
