/*
 * Handles two kinds of results for the theater fragment, chosen by action. Action 0 takes an ad
 * bean and stores it on the MainActivity. On the first call per fragment it may also show a banner
 * dialog, limited by a stored counter. Any other action takes an optional gold task and acts only
 * when the activity's pendingRefresh flag is set.
 */
package app.theater

import android.util.Log
import app.callback3.CallbackRouter
import app.dialog2.BindingStatusDialog
import app.welfare.WelfarePresenter
import com.kq.bjmfdj.data.AdBean
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.theater.TheaterFragment
import app.storage.KeyValueStore

class TheaterCallback(val theater: TheaterFragment, val action: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (action) {
            0 -> {
                val ad = data as AdBean
                if (!theater.bannerShown) {
                    theater.bannerShown = true
                    if (ad.index == true) {
                        var showNum = KeyValueStore.of("").prefs.getInt("banner_time", 0)
                        Log.i("dev", "showPicBanner --> 显示的次数 = $showNum")
                        // The dialog shows only while the stored count is 0 or less. For example,
                        // a count of 0 shows it and stores 1, and later reads of 1 skip it, so the
                        // banner appears once per install.
                        if (showNum <= 0) {
                            KeyValueStore.of("").prefs.edit().putInt("banner_time", showNum + 1).apply()
                            // The dialog is built once and reused, with its callback routed
                            // through CallbackRouter kind 16.
                            if (theater.bannerDialog == null) {
                                val dialog = BindingStatusDialog(theater.requireContext())
                                dialog.callback = CallbackRouter(16, theater)
                                theater.bannerDialog = dialog
                            }
                            theater.bannerDialog?.show()
                        }
                    }
                }
                (theater.requireActivity() as MainActivity).adBean = ad
            }
            else -> {
                val gold = data as GoldTask<*>?
                if ((theater.activity as MainActivity).pendingRefresh) {
                    (theater.activity as MainActivity).pendingRefresh = false
                    if (gold != null) {
                        WelfarePresenter.lazyInstance.value.refresh()
                    } else {
                        (theater.requireActivity() as MainActivity).mWelfareFragment.refreshTasks()
                        (theater.requireActivity() as MainActivity).switchTab(3)
                    }
                }
            }
        }
    }
}
