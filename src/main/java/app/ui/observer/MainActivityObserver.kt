/*
 * Copies visibleFlag from an ObserverAction onto the holder's activity only when the two differ.
 * data must be an ObserverAction and this must be an ActivityHolder, or the casts throw.
 */
package app.ui.observer

import app.promo.ActivityHolder
import com.kq.bjmfdj.ui.main.MainActivity
import java.util.Observable
import java.util.Observer

abstract class MainActivityObserver : Observer {

    override fun update(observable: Observable?, data: Any?) {
        val action = data as ObserverAction
        val holder = this as ActivityHolder
        if (holder.activity.visibleFlag != action.visibleFlag) {
            holder.activity.visibleFlag = action.visibleFlag
        }
    }
}
