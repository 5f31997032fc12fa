/*
 * Wraps a URL string as CustomActionData by overriding its url property.
 */
package content.url

internal class ContentUrl(override val url: String) : CustomActionData
