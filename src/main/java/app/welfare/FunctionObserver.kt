package app.welfare

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every change to the wrapped function reference
class FunctionObserver(
    val kind: Int,
    function: Function1<*, *>
) : Observer<Any?>, FunctionAdapter {

    /**
     * The wrapped function, also handed out as the function delegate.
     */
    val function: Function<*> = function

    override fun onChanged(value: Any?) {
        (this.function as Function1<Any?, Any?>).invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality rests on the wrapped reference, so two observers around the same reference match.
     * That lets removeObserver find one built separately.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && this.function == other.getFunctionDelegate()
    }

    /**
     * Kept consistent with equals by hashing only the function.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
