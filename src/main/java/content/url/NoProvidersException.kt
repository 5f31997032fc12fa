package content.url

/**
 * AuthManager.init was given no providers.
 */
class NoProvidersException : Exception()
