/*
 * Wraps LoginCallable with argument 1 in a Single and passes it through
 * AppUtils.subscribeIoObserveMain. Success and failure go to the matching DelLocalDataLogger
 * handlers.
 */
package app.my

import androidx.fragment.app.FragmentActivity
import app.crash.util.AppUtils
import app.login2.LambdaConsumer
import app.login2.LoginCallable
import io.reactivex.Single

suspend fun FragmentActivity.fetchLocalData() {
    AppUtils.subscribeIoObserveMain(Single.fromCallable(LoginCallable(this, 1)))
        .subscribe(
            LambdaConsumer(DelLocalDataLogger.successHandler, 4),
            LambdaConsumer(DelLocalDataLogger.errorHandler, 5)
        )
}
