// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.b.a.b

/** Sends the queued events: here they move to the reported list, in memory. */
object d {
    fun a() {
        synchronized(b.PENDING) {
            b.REPORTED.addAll(b.PENDING)
            b.PENDING.clear()
        }
    }
}
