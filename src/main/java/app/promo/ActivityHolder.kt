package app.promo

import com.kq.bjmfdj.ui.main.MainActivity

/**
 * Leads to the main activity: the activity itself, or something that holds it.
 */
interface ActivityHolder {
    /**
     * The default casts this, so any implementer that is not MainActivity must override it.
     */
    val activity: MainActivity
        get() = this as MainActivity
}
