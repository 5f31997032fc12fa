package content.url

/**
 * A custom action handed back with a sign-in result.
 */
interface CustomActionData {
    val url: String
}
