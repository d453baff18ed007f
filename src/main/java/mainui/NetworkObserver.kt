package mainui

import app.promo.ActivityHolder
import app.ui.observer.MainActivityObserver
import com.kq.bjmfdj.ui.main.MainActivity

/**
 * Passes NetMonitor's network changes on to the main activity.
 */
class NetworkObserver(override val activity: MainActivity) : MainActivityObserver(), ActivityHolder
