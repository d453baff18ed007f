package app.observer

import androidx.lifecycle.Observer

/**
 * Passes each value a LiveData delivers on to the function it wraps; kind tells the wrapped
 * functions' call sites apart.
 */
class LiveDataObserver(@JvmField val kind: Int, private val function: Function1<*, *>) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The cast is unchecked, so a function expecting another type can fail with
        // ClassCastException when invoked.
        @Suppress("UNCHECKED_CAST")
        (function as (Any?) -> Any?).invoke(value)
    }
}
