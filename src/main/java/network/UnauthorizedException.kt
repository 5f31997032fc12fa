package network

/**
 * The server no longer accepts the user's credentials; whoever catches it logs the user out.
 */
class UnauthorizedException : Exception()
