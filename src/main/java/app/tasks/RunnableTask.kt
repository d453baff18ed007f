package app.tasks

import com.baidu.oauth.sdkbqt.auth.i_2

/**
 * Work posted to a view's queue, picked by [kind]. Kind 1: the sign-in web view whose loading was
 * stopped closes its screen.
 */
class RunnableTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        // Only kind 1 acts. Other kinds run nothing, and a target that is not an i_2 throws.
        when (kind) {
            1 -> (target as i_2).j()
        }
    }
}
