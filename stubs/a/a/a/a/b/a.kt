// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.a.a.b

import android.content.Context
import org.json.JSONObject

/** Provides the launch parameters: one JSON object, made on first use, that the app fills in. */
class a private constructor(@JvmField val config: c) {
    @JvmField
    val h: Lazy<JSONObject> = lazy { JSONObject() }

    companion object {
        @JvmStatic
        fun a(context: Context, config: c): a = a(config)
    }
}
