package app.tasks

import android.os.Message

/**
 * A task waiting in a handler queue, as the message that carries it.
 */
class PendingTask {
    /**
     * Null while no message is held.
     */
    var message: Message? = null
}
