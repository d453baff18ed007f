package app.login

import android.os.Handler
import android.os.Message
import com.bumptech.glide.load.engine.Resource

/**
 * The main-thread side of LoginCallback.dispatch: message 1 carries a Glide resource whose recycle
 * was deferred, and recycles it now.
 */
class ResultHandlerCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Other messages return false, so the handler's own handleMessage runs them.
        if (msg.what == 1) {
            (msg.obj as Resource<*>).recycle()
            return true
        }
        return false
    }
}
