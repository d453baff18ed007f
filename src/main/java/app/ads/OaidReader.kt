package app.ads

import android.os.IBinder

/** Reads the id from the binder of a bound OAID service. */
interface OaidReader {
    /**
     * Takes a possibly null binder and gives an untyped result.
     */
    fun readOaid(binder: IBinder?): Any?
}
