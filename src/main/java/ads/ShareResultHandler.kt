/*
 * Handles an auth share result whose bundle carries an auth_code. Nothing happens if the context
 * has been collected, the bundle is null or the code is missing or empty. With isDirectLogin set,
 * the code goes straight to loginCallback, and a null callback drops it. Otherwise the code goes
 * to queryUserAuth with type "1" and FavoriteCallback(15), and the result code, result info and
 * every bundle entry are logged through AnalyticsLogger with owner.
 */
package ads

import android.content.Context
import android.os.Bundle
import app.remote.ViewModelHolder
import download.fetch.FavoriteCallback
import java.lang.ref.WeakReference

class ShareResultHandler(
    private val contextRef: WeakReference<out Context?>,
    private val isDirectLogin: Boolean,
    private val loginCallback: RewardCallback?,
    private val owner: AuthHelper
) {
    fun onShareResult(resultCode: Int, resultInfo: String?, bundle: Bundle?) {
        if (contextRef.get() != null && bundle != null) {
            val authCode = bundle.getString("auth_code")
            if (authCode != null && authCode.length > 0) {
                if (isDirectLogin) {
                    if (loginCallback != null) {
                        loginCallback.accept(authCode)
                    }
                } else {
                    ViewModelHolder.viewModel.queryUserAuth(
                        "1",
                        authCode,
                        FavoriteCallback(15)
                    )
                    AnalyticsLogger.lazyHolder.value
                        .gnLog(
                            String.format(
                                "结果码: %s\n结果信息: %s\n结果数据: %s",
                                resultCode,
                                resultInfo,
                                buildString {
                                    // Each key becomes one line of the form key=>value. getString
                                    // gives null for non-string values, and append writes that as
                                    // the text null.
                                    val keySet = bundle.keySet()
                                    for (key in keySet) {
                                        append(key).append("=>")
                                            .append(bundle.getString(key)).append("\n")
                                    }
                                })!!,
                            owner,
                            false
                        )
                }
            }
        }
    }
}
