package oaid

import android.content.Context
import app.callback.OaidResult

/**
 * A source of the device's OAID; null when it has none.
 */
interface OaidProvider {
    fun getOaidInfo(context: Context?): OaidResult?
}
