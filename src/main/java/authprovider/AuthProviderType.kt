package authprovider

/**
 * The sign-in services AuthManager can log in with. Code elsewhere also imports this type as
 * AuthProvider, ProviderType, CredentialsType or LoginType; those imports point here.
 */
enum class AuthProviderType {
    SPORTS_ALLIANCE,
    PURPOSE,
    MPP,
    STREAM,
    GREEN4,
    FANSCORE
}
