package content.url

import com.auth0.android.jwt.JWT

object TokenUtils {

    /**
     * A token is valid while it decodes as a JWT that has not expired; null, empty or
     * undecodable tokens are not.
     */
    fun isValid(token: String?): Boolean =
        runCatching { !JWT(token!!).isExpired(0) }.getOrDefault(false)
}
