// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.b.a.b

import android.content.Context

/** The start-up task: no OAID provider is asked here, so it only records that it finished and when. */
class a(private val context: Context) : Runnable {
    override fun run() {
        b.b = System.currentTimeMillis() - b.d
    }
}
