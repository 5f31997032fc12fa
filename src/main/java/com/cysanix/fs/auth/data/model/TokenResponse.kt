/*
 * A serializable token pair that reads its own state from the access token and stores itself as
 * JSON under a single key in private shared preferences. Saving overwrites any earlier pair,
 * reading returns null when nothing is stored, and clearing removes the key. The apply calls write
 * asynchronously.
 */
package com.cysanix.fs.auth.data.model

import android.app.Application
import android.content.Context
import app.jwt.hasAnonymousRole
import com.auth0.android.jwt.JWT
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serial.json.json

private const val PREFS_NAME = "FanScoreAuthPrefs"
private const val PREF_TOKEN_RESPONSE = "prefTokenResponse"

/**
 * The oauth/token answer. It is kept as JSON in shared preferences until logout.
 */
@Serializable
data class TokenResponse(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String
) {
    fun isAnonymous(): Boolean = accessToken.hasAnonymousRole()

    /**
     * A leeway of 0 allows no clock skew, so the token counts as expired as soon as the time in
     * its exp claim has passed.
     */
    fun isExpired(): Boolean = JWT(accessToken).isExpired(0)

    fun saveToSharedPreferences(application: Application) {
        prefs(application).edit().putString(PREF_TOKEN_RESPONSE, json.encodeToString(serializer(), this)).apply()
    }

    companion object {
        private fun prefs(application: Application) =
            application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        fun fromSharedPreferences(application: Application): TokenResponse? =
            prefs(application).getString(PREF_TOKEN_RESPONSE, null)?.let { json.decodeFromString(serializer(), it) }

        fun clearSavedToken(application: Application) {
            prefs(application).edit().remove(PREF_TOKEN_RESPONSE).apply()
        }
    }
}
