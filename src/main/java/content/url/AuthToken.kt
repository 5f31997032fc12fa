package content.url

/**
 * A provider's answer to a login: the token to send, and optionally an action to take after login.
 */
interface AuthToken {
    val token: String?

    val customActionData: CustomActionData?
        get() = null
}
