package oauth

/**
 * The answer of an OAuth sign-in page.
 */
open class OauthResult
