/*
 * Models a session lookup result: a valid session string or one of three failure kinds, each
 * holding its cause.
 */
package app.session

import sessionerror.ApiException

sealed class SessionState {
    data class ValidKSession(val session: String) : SessionState()

    sealed class Failure(open val exception: Throwable) : SessionState() {
        data class AuthRequired(override val exception: ApiException) : Failure(exception)
        data class EntitlementRequired(override val exception: ApiException) : Failure(exception)
        /**
         * Catch-all accepting any Throwable, unlike the two ApiException-only cases.
         */
        data class Unknown(override val exception: Throwable) : Failure(exception)
    }
}
