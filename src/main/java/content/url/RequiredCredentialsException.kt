package content.url

/**
 * A token was needed, but no username and password are stored to log in again.
 */
class RequiredCredentialsException : Exception()
