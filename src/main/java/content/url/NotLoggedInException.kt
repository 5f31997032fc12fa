package content.url

/**
 * The provider asked for was not set up by AuthManager.init.
 */
class NotLoggedInException : Exception()
