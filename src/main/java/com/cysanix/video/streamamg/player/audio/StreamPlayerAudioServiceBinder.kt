/*
 * Binds an activity to StreamPlayerAudioService for the activity's lifetime and starts playback as
 * soon as the connection comes up. Binding uses flags 0 rather than BIND_AUTO_CREATE, so the
 * connection appears only once the service has been started, for example with createIntent. The
 * caller's ServiceConnection is notified after this class has done its own handling.
 */
package com.cysanix.video.streamamg.player.audio

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties binding to the activity lifecycle. It binds on create, and on destroy it stops the service
 * and unbinds.
 */
class StreamPlayerAudioServiceBinder(
    private val activity: ComponentActivity,
    private val connection: ServiceConnection
) {
    /**
     * This is set only in onServiceConnected, and stopPlayerService reads it only while bound is
     * true.
     */
    private lateinit var playerService: StreamPlayerAudioService
    private var bound = false

    private val lifecycleObserver: DefaultLifecycleObserver =
        object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                bindService()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)

                stopPlayerService()
                activity.unbindService(serviceConnection)
                activity.lifecycle.removeObserver(this)
            }
        }

    /**
     * This is initialized before the init block, so it already exists if addObserver calls
     * onCreate straight away for an activity that is already created.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val lb = service as StreamPlayerAudioService.LocalBinder
            playerService = lb.getService()
            // Every connection, including one after a disconnect, calls startPlayback and so
            // builds a fresh player.
            playerService.startPlayback()
            bound = true

            connection.onServiceConnected(name, service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            bound = false
            // Binds again after the service disconnects, so the next connection restarts playback.
            bindService()

            connection.onServiceDisconnected(name)
        }
    }

    init {
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    private fun bindService() {
        val intent = Intent(activity, StreamPlayerAudioService::class.java)
        activity.bindService(intent, serviceConnection, 0)
    }

    fun isBound(): Boolean = bound

    /**
     * Does nothing before the first connection or after a disconnect.
     */
    fun stopPlayerService() {
        if (bound) {
            playerService.stopSelf()
        }
    }
}
