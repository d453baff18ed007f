/*
 * Dispatches clicks on the My screen by an action code fixed at construction. The codes open
 * login, user info or settings, show the clear-history and delete dialogs, toggle edit mode or
 * select-all, delete checked favorites, or clear history. Deleting favorites and clearing history
 * cast the fragment's current page to the type each expects, so those codes must only be bound
 * while that kind of page is shown. Unknown codes fall back to opening user info.
 */
package app.my

import ads.AppServices
import ads.ContentType
import app.callback.DramaCallback
import app.evdetix.HistoryMode
import app.login2.LoginNavigator
import app.remote.LinkItem
import app.settings.SettingNavigator
import androidx.fragment.app.FragmentActivity
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.my.GnDramaListPageFragment
import com.kq.bjmfdj.ui.my.MyFragment
import com.kq.bjmfdj.ui.setting.SettingActivity
import android.view.View

class MyFragmentClickListener(
    private val fragment: MyFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(p1: View?) {
        var dialog: SettingNavigator
        val activity: FragmentActivity
        when (action) {
            // Deletes the items checked in the edit grid.
            0 -> onActionSelectClick(fragment)

            1 -> fragment.openUserInfoIfLoggedIn()

            2 -> fragment.clearHistoryDialog?.show()

            3 -> onActionClearHistoryClick(fragment)

            // Entering edit mode hides the tab bar first. A non-null listener must be a
            // MainActivity or the cast throws ClassCastException.
            4 -> {
                val listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).setTabBarHidden(true)
                }
                fragment.setEditing(true)
            }

            // Reverses action 4: the tab bar is shown again and editing is turned off.
            5 -> {
                val listener = fragment.listener
                if (listener != null) {
                    (listener as MainActivity).setTabBarHidden(false)
                }
                fragment.setEditing(false)
            }

            6 -> fragment.deleteDialog?.show()

            7 -> {
                // Flips select-all, so false becomes true, then redraws the selection UI from the
                // new value.
                fragment.isAllSelected = !fragment.isAllSelected
                fragment.refreshSelectedUi()
            }

            // Actions 8 and 9 both open settings for the hosting activity. requireActivity throws
            // if the fragment is not attached.
            8 -> {
                dialog = SettingActivity.navigator
                activity = fragment.requireActivity()
                dialog.startActivity(activity)
            }

            9 -> {
                dialog = SettingActivity.navigator
                activity = fragment.requireActivity()
                dialog.startActivity(activity)
            }

            10 -> LoginNavigator.openLogin(fragment.requireActivity())

            else -> fragment.openUserInfoIfLoggedIn()
        }
    }

    /**
     * Collects each checked item from the edit grid adapter. For DJ pages the list goes to
     * AppServices.deleteFavorites, with a DramaCallback holding the list, the fragment and the
     * page.
     */
    private fun onActionSelectClick(fragment: MyFragment) {
        val monitor = fragment.getCurrentFragment()
        if (monitor != null) {
            // This cast throws if the current page is not a GnDramaListPageFragment.
            monitor as GnDramaListPageFragment
            if (monitor.contentType == ContentType.DJ) {
                val ids = ArrayList<LinkItem>()
                val adapter = fragment.adapter

                // A null adapter leaves ids empty, and that empty list is still passed to
                // deleteFavorites.
                var items = adapter?.items

                if (items != null) {
                    for (linkItem in items) {
                        if (linkItem.checked) {
                            ids.add(linkItem)
                        }
                    }
                }

                AppServices.deleteFavorites(
                    ids,
                    DramaCallback(
                        12,
                        ids,
                        fragment,
                        monitor
                    )
                )
            } else {
                val ids = ArrayList<LinkItem>()
                val items = fragment.adapter?.items
                if (items != null) {
                    for (linkItem in items) {
                        if (linkItem.checked) {
                            ids.add(linkItem)
                        }
                    }
                }

            }
        }
    }

    /**
     * Clears history only when the current page is a ContinuePageFragment in History mode.
     * DeleteCallback receives the result, and the page is told to show its empty state right after
     * the request is made.
     */
    private fun onActionClearHistoryClick(fragment: MyFragment) {
        val monitor = fragment.getCurrentFragment()

        if (monitor != null) {
            monitor as ContinuePageFragment
            if (monitor.mode == HistoryMode.History) {
                val callback = DeleteCallback(monitor, fragment)
                AppServices.clearHistory(callback)
                monitor.showEmptyState(true)
            }
        }
    }
}
