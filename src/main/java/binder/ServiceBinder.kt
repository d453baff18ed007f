package binder

import android.os.IBinder

/** Turns a bound service's binder into its interface and reads the OAID through it. */
interface ServiceBinder {
    fun asInterface(binder: IBinder?): Any?

    fun queryOaidFromService(o: Any?): Any?
}
