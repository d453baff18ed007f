package app.listener

import oauth.OauthResult

/**
 * The answer of an OAuth sign-in page.
 */
interface DialogListener {
    /**
     * Both outcomes carry an OauthResult; only the method tells them apart.
     */
    fun onSuccess(response: OauthResult)
    fun onFailure(response: OauthResult)
}
