/*
 * Logs the outcome of deleting or saving local data under the tag "zwt", with the four shared
 * companion instances choosing the message by kind.
 */
package app.login2

import android.util.Log
import app.callback.TextBuilderUtils

class LocalDataCallbacks(private val kind: Int) : (Any?) -> Unit {

    companion object {
        val deleteSuccess = LocalDataCallbacks(0)
        val deleteError = LocalDataCallbacks(1)
        val saveSuccess = LocalDataCallbacks(2)
        val saveError = LocalDataCallbacks(3)
    }

    override fun invoke(it: Any?) {
        when (kind) {
            0 -> Log.i("zwt", "delLocalData --> onSuccess")
            // Error kinds require the argument to be a Throwable, and any kind other than 0 to 2
            // logs as a save error.
            1 -> Log.e("zwt", TextBuilderUtils.concatTwo("delLocalData --> onError --> ", (it as Throwable).message))
            2 -> Log.i("zwt", "saveLocalData --> onSuccess")
            else -> Log.e("zwt", TextBuilderUtils.concatTwo("saveLocalData --> onError --> ", (it as Throwable).message))
        }
    }

}
