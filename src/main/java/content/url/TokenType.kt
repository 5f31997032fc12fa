package content.url

/**
 * What a provider's token is: a JWT, or a session id that only its server can check.
 */
enum class TokenType {
    JWT,
    SESSION_ID
}
