/*
 * Adapts a stored function object to an RxJava Consumer by casting it according to kind: kinds 0
 * to 3 call it as LocalDataCallbacks, any other kind as DelLocalDataLogger.
 */
package app.login2

import app.my.DelLocalDataLogger
import io.reactivex.functions.Consumer

class LambdaConsumer(private val function: Any, private val kind: Int) : Consumer<Any> {

    override fun accept(p1: Any) {
        when (kind) {
            0 -> (function as LocalDataCallbacks)(p1)
            1 -> (function as LocalDataCallbacks)(p1)
            2 -> (function as LocalDataCallbacks)(p1)
            3 -> (function as LocalDataCallbacks)(p1)
            4 -> (function as DelLocalDataLogger)(p1)
            else -> (function as DelLocalDataLogger)(p1)
        }
    }

}
