package z1

import android.content.Intent
import com.kq.bjmfdj.GnApplication

/**
 * Starts activities from code that holds no activity: from the resumed one, else from the
 * application as a new task.
 */
object ActivityProvider {
    @JvmStatic
    fun startActivity(intent: Intent) {
        val activity = GnApplication.currentActivity()
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            // Starting from a non-activity context needs NEW_TASK, or Android throws.
            GnApplication.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
