/*
 * Sends log lines to CpuInfo.log, each built from a prefix with one value appended, and adds small
 * helpers that fill a SparseArray, show a short toast or set formatted text on a TextView. No
 * member keeps state, so each call stands alone.
 */
package ad.gdt.nativead

import android.content.Context
import android.util.SparseArray
import android.widget.Toast
import android.widget.TextView
import device.CpuInfo

object LogUtils {

    @JvmStatic
    fun catLogWithParam(number: Int, result: Int, prefix: String): Int? {
        CpuInfo.log(StringBuilder(prefix).append(number).toString())
        return result
    }

    @JvmStatic
    fun putSparseKeys(value: Int, src: SparseArray<Any>, keyA: Int, keyB: Int, keyC: Int) {
        src.put(keyA, value)
        src.put(keyC, keyB)
    }

    @JvmStatic
    fun putSparseClass(stringId: Int, src: SparseArray<in Any>, keyA: Int, keyB: Int, cls: Class<*>) {
        src.put(keyA, stringId)
        src.put(keyB, cls)
    }

    @JvmStatic
    fun catLogWithBooleanParam(prefix: String, flag: Boolean?) {
        CpuInfo.log(StringBuilder(prefix).append(flag).toString())
    }

    @JvmStatic
    fun catLogWithStringParam(prefix: String, value: String?) {
        CpuInfo.log(StringBuilder(prefix).append(value).toString())
    }

    @JvmStatic
    fun catLogWithMapParam(prefix: String, map: Map<*, *>?) {
        CpuInfo.log(StringBuilder(prefix).append(map).toString())
    }

    @JvmStatic
    fun log(msg: String) = CpuInfo.log(msg)

    @JvmStatic
    fun logMap(prefix: String, map: Map<*, *>?) = catLogWithMapParam(prefix, map)

    /** Shows text in a short toast. */
    @JvmStatic
    fun show(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun setFormattedInterpolatedText(
        params: Array<out Any?>,
        arrayIndex: Int,
        format: String,
        template: String,
        view: TextView
    ) {
        // copyOf keeps the first arrayIndex params, padding with nulls when arrayIndex exceeds the
        // array size; a negative arrayIndex throws.
        val result = String.format(format, *params.copyOf(arrayIndex))
        view.text = result
    }
}
