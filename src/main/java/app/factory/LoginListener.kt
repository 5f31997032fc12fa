package app.factory

import content.url.CustomActionData

/**
 * Told how the login sheet ended: with a token, or closed without one.
 */
interface LoginListener {
    fun onLoginSuccess(token: String)

    fun onLoginCancelled(customActionData: CustomActionData?)
}
