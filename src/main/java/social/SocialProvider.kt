package social

/**
 * A social network a user signed in with; its name is stored as the user's provider.
 */
interface SocialProvider {
    val providerName: String
}
