// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.b.a.b

import java.util.TimerTask

/** The deferred send, for when the start-up task had not finished yet. */
class c : TimerTask() {
    override fun run() {
        d.a()
    }
}
