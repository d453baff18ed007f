package app.callback2

import androidx.lifecycle.Observer

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

/**
 * Wraps a one-argument function as a LiveData [Observer]; equality and hash code
 * follow the wrapped function.
 */
class FunctionObserver(val kind:Int, function: Function1<*, *>): Observer<Any?>, FunctionAdapter {
    /**
     * Stored as Lambda, so the constructor throws ClassCastException for any Function1 that is not
     * a Kotlin Lambda, such as a function reference or a Java implementation.
     */
    val function: Lambda<*>
    /**
     * Exposes the wrapped lambda so another FunctionAdapter observer can be compared against it in
     * equals.
     */
    override fun getFunctionDelegate(): Function<*> = function


    /**
     * Every branch of kind does the same call, so the value of kind never changes what happens;
     * the value is handed to the function unchanged, null included.
     */
    override fun onChanged(t: Any?) {
        when(kind){
            0->((function as Function1<Any?,*>).invoke(t))
            1->((function as Function1<Any?,*>).invoke(t))
            2->((function as Function1<Any?,*>).invoke(t))
            3->((function as Function1<Any?,*>).invoke(t))
            4->((function as Function1<Any?,*>).invoke(t))
            5->((function as Function1<Any?,*>).invoke(t))
            6->((function as Function1<Any?,*>).invoke(t))
            7->((function as Function1<Any?,*>).invoke(t))
            8->((function as Function1<Any?,*>).invoke(t))
            9->((function as Function1<Any?,*>).invoke(t))
            10->((function as Function1<Any?,*>).invoke(t))
            11->((function as Function1<Any?,*>).invoke(t))
            12->((function as Function1<Any?,*>).invoke(t))
            13->((function as Function1<Any?,*>).invoke(t))
            14->((function as Function1<Any?,*>).invoke(t))
            15->((function as Function1<Any?,*>).invoke(t))
            16->((function as Function1<Any?,*>).invoke(t))
            17->((function as Function1<Any?,*>).invoke(t))
            18->((function as Function1<Any?,*>).invoke(t))
            19->((function as Function1<Any?,*>).invoke(t))
            else->((function as Function1<Any?,*>).invoke(t))

        }

    }

    /**
     * Two wrappers around the same lambda compare equal whatever their kind, so removing an
     * observer with a fresh wrapper of the same lambda finds the registered one. Anything that is
     * not both an Observer and a FunctionAdapter is never equal.
     */
    override fun equals(other: Any?): Boolean {
        return when(kind){
            0->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())

            1->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            2->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            3->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            4->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            5->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            6->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            7->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            8->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            9->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            10->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            11->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            12->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            13->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            14->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            15->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            16->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            17->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            18->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            19->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
            else ->(other is Observer<*> && other is FunctionAdapter &&
                    this.function ==other.getFunctionDelegate())
        }

    }

    /**
     * Hashes only the lambda, matching equals; kind is left out, so wrappers that differ only in
     * kind still land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return when(kind){
            0->function.hashCode()
            1->function.hashCode()
            2->function.hashCode()
            3->function.hashCode()
            4->function.hashCode()
            5->function.hashCode()
            6->function.hashCode()
            7->function.hashCode()
            8->function.hashCode()
            9->function.hashCode()
            10->function.hashCode()
            11->function.hashCode()
            12->function.hashCode()
            13->function.hashCode()
            14->function.hashCode()
            15->function.hashCode()
            16->function.hashCode()
            17->function.hashCode()
            18->function.hashCode()
            19->function.hashCode()
            else ->function.hashCode()
        }
    }



    /**
     * The cast runs once at construction, so a wrong function type fails here rather than on the
     * first change.
     */
    init {
        this.function = function as Lambda<*>
    }
}
