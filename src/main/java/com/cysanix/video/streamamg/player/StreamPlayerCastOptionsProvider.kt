/*
 * Configures the Cast framework for this player by building a notification, wrapping it in media
 * options and pairing those with the receiver application id from StreamAmg.
 */
package com.cysanix.video.streamamg.player

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.cysanix.video.streamamg.StreamAmg

class StreamPlayerCastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // No builder settings are applied, so the library's default notification is used.
        val notificationOptions: NotificationOptions = NotificationOptions.Builder()
            .build()
        val mediaOptions: CastMediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .build()

        // The receiver id is read from StreamAmg whenever Cast requests options.
        return CastOptions.Builder()
            .setReceiverApplicationId(StreamAmg.getCastApplicationId())
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null means no extra session providers are registered.
        return null
    }
}
