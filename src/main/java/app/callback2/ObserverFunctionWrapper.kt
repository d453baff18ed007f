/*
 * Wraps one of four function types as a LiveData Observer, and records in kind which type it
 * holds. The public constructors set kind; their extra Byte, Char, Int, Short or Boolean arguments
 * only pick an overload and are never stored. Kinds 2, 3, 4, 5, 7, 8, 9 and 11 all hold an
 * ActionCallback and behave alike. Equality and hashing use the wrapped function, so two wrappers
 * around one function count as the same observer.
 */
package app.callback2

import androidx.lifecycle.Observer
import app.callback.ActionCallback
import app.welfare.CallbackAdapter
import app.welfare.TaskStateBinder
import kotlin.jvm.internal.FunctionAdapter

/**
 * Being private ensures kind always matches the type of function, which the casts below rely on.
 */
class ObserverFunctionWrapper private constructor(
    @JvmField val kind: Int,
    @JvmField val function: Any
) : Observer<Any?>, FunctionAdapter {

    constructor(function: ActionCallback) : this(2, function)
    constructor(function: ActionCallback, ignored: Byte) : this(3, function)
    constructor(function: ActionCallback, ignored: Byte, marker: Byte) : this(9, function)
    constructor(function: ActionCallback, ignored: Int) : this(5, function)
    constructor(function: ActionCallback, ignored: Char) : this(4, function)
    constructor(function: ActionCallback, ignored: Short) : this(7, function)
    constructor(function: ActionCallback, ignored: Byte, marker: Char) : this(11, function)
    constructor(function: ActionCallback, ignored: Byte, marker: Boolean) : this(8, function)
    constructor(function: CallbackAdapter) : this(1, function)
    constructor(function: CallbackAdapter, ignored: Byte) : this(6, function)
    constructor(function: SelectWorksCoursesUpdater) : this(0, function)
    constructor(function: TaskStateBinder) : this(10, function)

    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter; a plain Observer never
        // equals a wrapper.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        val delegate = (other as FunctionAdapter).getFunctionDelegate()
        // Every branch compares the same way: the wrapped function against the other side's
        // delegate.
        return when (kind) {
            0 -> function == delegate
            1 -> function == delegate
            6 -> function == delegate
            10 -> function == delegate
            else -> function == delegate
        }
    }

    /**
     * The hash comes from the wrapped function alone, matching equals so equal wrappers hash
     * alike.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> function.hashCode()
        1 -> function.hashCode()
        6 -> function.hashCode()
        10 -> function.hashCode()
        else -> function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function as SelectWorksCoursesUpdater
            1 -> function as CallbackAdapter
            6 -> function as CallbackAdapter
            10 -> function as TaskStateBinder
            else -> function as ActionCallback
        }

    /**
     * The value, null included, is passed unchanged to the wrapped function.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (function as SelectWorksCoursesUpdater).invoke(value)
            1 -> (function as CallbackAdapter).invoke(value)
            6 -> (function as CallbackAdapter).invoke(value)
            10 -> (function as TaskStateBinder).invoke(value)
            else -> (function as ActionCallback).invoke(value)
        }
    }
}
