package app.callback

import android.content.Context

/** The app's default shared preferences, opened once from the context given first. */
class SharedHelper(mode: Int) : LazyValue(mode) {
    override fun create(): Any? = null

    /**
     * Expects a Context as the first argument; the file name follows the default preferences
     * naming.
     */
    override fun compute(vararg objects: Any?): Any {
        val context = objects[0] as Context
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
