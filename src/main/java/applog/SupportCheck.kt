package applog

import android.content.Context
import app.callback.LazyValue

/** Whether the device has the Flyme OpenID provider; read once, from the context given first. */
class SupportCheck(mode: Int) : LazyValue(mode) {
    override fun create(): Any? = null

    /**
     * Only the first argument is read, and it must be a Context. The result is true when the
     * provider resolves.
     */
    override fun compute(vararg objects: Any?): Any =
        (objects[0] as Context).packageManager.resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null

    fun get(context: Context): Any? = getWithArgs(context)
}
