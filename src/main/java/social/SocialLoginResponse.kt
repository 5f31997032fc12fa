package social

/**
 * What a social network's sign-in hands back. No provider supports social login yet, so it
 * carries nothing.
 */
interface SocialLoginResponse
