package app.callback

import android.content.Context

/** Whether the HeyTap OpenID service (OnePlus/Oppo) is installed; read once, from the context given first. */
class CachedValue(mode: Int) : LazyValue(mode) {
    override fun create(): Any? = null

    /**
     * Only the first argument is read, and it must be a Context.
     */
    override fun compute(vararg objects: Any?): Any =
        OaidUtils.isPackageInstalled(objects[0] as Context, "com.heytap.openid")

    fun get(context: Context): Any? = getWithArgs(context)
}
