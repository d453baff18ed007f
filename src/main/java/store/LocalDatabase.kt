package store

import android.util.Log
import app.crash.util.AppUtils
import app.crash.util.CrashUtils
import app.login2.LoginCallable
import io.reactivex.Single

/**
 * The signed-in user's local database (user.db). clearAll deletes the stored users on the IO pool
 * and runs onCleared on the main thread once they are gone.
 */
class LocalDatabase private constructor() {

    fun clearAll(onCleared: () -> Unit) {
        // LoginCallable kind 1 does the deletion. The IO/main split keeps the database work off
        // the UI thread.
        AppUtils.subscribeIoObserveMain(Single.fromCallable(LoginCallable(CrashUtils.getApplicationInstance(), 1)))
            .subscribe({ onCleared() }, { Log.e("LocalDatabase", "clearAll", it) })
    }

    companion object {
        @JvmStatic
        val instance = LocalDatabase()
    }
}
