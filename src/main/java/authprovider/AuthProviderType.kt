package authprovider

/**
 * The sign-in services AuthManager can log in with.
 */
enum class AuthProviderType {
    SPORTS_ALLIANCE,
    PURPOSE,
    MPP,
    STREAM,
    GREEN4,
    FANSCORE
}
