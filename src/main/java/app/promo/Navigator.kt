/*
 * Starts MainActivity from the given activity with a plain explicit intent.
 */
package app.promo

import android.app.Activity
import android.content.Intent
import com.kq.bjmfdj.ui.main.MainActivity

class Navigator {

    fun startActivity(context: Activity) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }
}
