/*
 * Passes the Alipay auth code to unAlipayUserAuth and returns the API's result.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface

internal suspend fun UnAlipayAuthLambda(apiInterface: ApiInterface, alipayAuthCode: String) =
    apiInterface.unAlipayUserAuth(alipayAuthCode)
