package app.ads

import android.content.Context
import app.callback.LazyValue
import app.callback.OaidUtils

/** Whether the device has Huawei's OAID provider (com.huawei.hwid); read once, from the context given first. */
class OaidHelper(mode: Int) : LazyValue(mode) {
    override fun create(): Any? = null

    /**
     * Only the first argument is read, and it must be a Context.
     */
    override fun compute(vararg objects: Any?): Any =
        OaidUtils.isPackageInstalled(objects[0] as Context, "com.huawei.hwid")

    fun get(context: Context): Any? = getWithArgs(context)
}
