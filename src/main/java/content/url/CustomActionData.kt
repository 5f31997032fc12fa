package content.url

/**
 * A link that a provider hands back with its token, to be opened after login.
 */
interface CustomActionData {
    val url: String
}
