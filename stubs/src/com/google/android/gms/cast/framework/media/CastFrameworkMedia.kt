// Stand-in for the Google Cast framework's media part (play-services-cast-framework is not served by the
// registries here): the options and the remote media client, a device that takes the loaded media and
// reports its status to the registered callbacks. Results come from the real play-services-base.
package com.google.android.gms.cast.framework.media

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status

class NotificationOptions {
    class Builder {
        fun build() = NotificationOptions()
    }
}

class CastMediaOptions(val notificationOptions: NotificationOptions?) {
    class Builder {
        private var notificationOptions: NotificationOptions? = null

        fun setNotificationOptions(options: NotificationOptions) = apply { notificationOptions = options }
        fun build() = CastMediaOptions(notificationOptions)
    }
}

class RemoteMediaClient {
    abstract class Callback {
        open fun onStatusUpdated() {}
    }

    private val callbacks = mutableListOf<Callback>()
    var mediaInfo: MediaInfo? = null
        private set
    var approximateStreamPosition: Long = 0
        private set
    var isPaused: Boolean = false
        private set

    fun registerCallback(callback: Callback) {
        callbacks += callback
    }

    fun unregisterCallback(callback: Callback) {
        callbacks -= callback
    }

    fun load(mediaInfo: MediaInfo, options: MediaLoadOptions): PendingResult<Status> {
        this.mediaInfo = mediaInfo
        approximateStreamPosition = options.playPosition
        isPaused = !options.autoplay
        return statusUpdated()
    }

    fun play(): PendingResult<Status> = apply { isPaused = false }.statusUpdated()

    fun pause(): PendingResult<Status> = apply { isPaused = true }.statusUpdated()

    fun seek(options: MediaSeekOptions): PendingResult<Status> =
        apply { approximateStreamPosition = options.position }.statusUpdated()

    private fun statusUpdated(): PendingResult<Status> {
        callbacks.forEach { it.onStatusUpdated() }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS)
    }
}
