/*
 * Routes clicks from many screens through one View.OnClickListener: the integer kind, fixed at
 * construction, picks a branch that casts owner to the type that branch expects and acts on it.
 * Branches dismiss dialogs, navigate, start activities, toggle a favorite, replay queued work, or
 * reach private members of the picture and date-picker libraries by reflection. A kind that does
 * not match the owner's type is not caught when the listener is built; it fails with
 * ClassCastException on the first click. Some branches share process-wide state, such as the speed
 * panel cached in AppUtils and the task list held by PendingQueue.
 */
package app.callback2

import android.content.Intent
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import manager.AdManager
import app.crash.util.AppUtils
import app.countdown.CountdownTagInfo
import app.countdown.EasyCountdown
import app.countdown.TagInfo
import app.crash.util.CrashUtils
import ads.AppState
import app.data.DramaApi
import app.dialog.MessageDialog
import app.dialog2.TaskDialog
import app.dialog2.TreasureBoxDialog
import app.dialog2.WithdrawFailDialog
import app.dispatch.DispatchHandler
import app.listener.ButtonClickListener
import app.login.LoginCallback
import app.popup.BottomDialog
import app.queue.PendingQueue
import app.callback.OnItemClickCallback
import ads.AppConfig
import com.google.android.material.datepicker.MaterialDatePicker
import com.kq.bjmfdj.R
import com.kq.bjmfdj.gnsdk.GnDJPlayActivity
import com.kq.bjmfdj.gnsdk.dialog.MyBottomSheetDialogFragment
import com.kq.bjmfdj.ui.home.HomeFragment
import com.kq.bjmfdj.ui.home.NoNetFragment
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.my.GnDramaListPageFragment
import com.kq.bjmfdj.ui.search.SearchActivity
import com.kq.bjmfdj.ui.setting.web.WebFragment
import com.kq.bjmfdj.ui.theater.play_speed.SpeedListAdapter
import com.kq.bjmfdj.ui.welfare.TimeLineAdapter
import com.kq.bjmfdj.utils.edit.CustomizeEditText
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.luck.picture.lib.adapter.PictureImageGridAdapter
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter
import com.luck.picture.lib.listener.OnPhotoSelectChangedListener
import com.lzf.easyfloat.EasyFloat
import login.LoginManager

// Shared click listener; kind selects which owner type and action apply.
class ClickListener(@JvmField val kind: Int, @JvmField val owner: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kinds 0 to 22 have their own branches; any other value falls to the else branch, which
        // requires owner to be an AppState.
        when (kind) {
            0 -> {
                val fragment = owner as MyBottomSheetDialogFragment
                val viewModel = AppConfig.lazyInstance
                val dramaId = fragment.dramaId
                val workIndex = fragment.selectedWorkIndex
                val isFollowed = fragment.isFollowed
                // The callback is built with !isFollowed, the follow state being requested, which
                // is the opposite of the current one.
                val callback = LoginCallback(viewModel, !isFollowed)
                if (!isFollowed) {
                    // Following sends the selected work index; unfollowing always sends 0 in its
                    // place.
                    DramaApi.setFavorite(dramaId, workIndex, true, callback)
                } else {
                    DramaApi.setFavorite(dramaId, 0, false, callback)
                }
            }
            1 -> {
                // Here owner is the navigation action itself; findNavController throws
                // IllegalStateException if no NavController can be found from the clicked view.
                Navigation.findNavController(view).navigate(owner as NavDirections)
            }
            2 -> {
                val adapter = owner as TimeLineAdapter
                // The item callback is given null instead of the clicked view, and nothing happens
                // when onItemClick is unset.
                adapter.onItemClick?.onClick(null)
            }
            // getDeclaredMethod throws NoSuchMethodException if the picker class on the classpath
            // has no method with exactly this name and parameter type.
            3 -> {
                // b is the picker's header toggle click, a private lambda in the library.
                MaterialDatePicker::class.java.getDeclaredMethod("lambda\$initHeaderToggle\$0", View::class.java).apply { isAccessible = true }.invoke(owner as MaterialDatePicker<*>, view)
            }
            4 -> {
                val fragment = owner as HomeFragment
                val activity = fragment.requireActivity() as MainActivity
                // Starts SearchActivity with no extras, unlike the else branch, which adds
                // orgType.
                activity.startActivity(Intent(activity, SearchActivity::class.java))
            }
            5 -> {
                val fragment = owner as NoNetFragment
                // The fragment's retry handler runs first, and only then is the pending queue
                // drained.
                fragment.retry?.onClick(view)
                val pending = PendingQueue.queueLazy.value!!.items
                // Iterating a copy keeps the loop independent of the live list, which is cleared
                // next and may receive new entries while tasks run.
                val snapshot = pending.toList()
                pending.clear()
                // enabled is set to true before any task runs, so the tasks already see it on.
                PendingQueue.enabled = true
                for (task in snapshot) {
                    // Tasks whose viewModel is null are not run, and since the list was cleared
                    // they are dropped for good.
                    if (task.viewModel != null) {
                        task.task.run()
                    }
                }
            }
            6 -> {
                val customizeEditText = owner as CustomizeEditText
                customizeEditText.cusEditText.setText("")
            }
            7 -> {
                val bottomDialog = owner as BottomDialog
                bottomDialog.dismiss()
            }
            8 -> {
                val messageDialog = owner as MessageDialog
                messageDialog.dismiss()
            }
            9 -> {
                val countdownTagInfo = owner as CountdownTagInfo
                // While AdManager reports something showing, the click does nothing and no dialog
                // is created.
                if (!AdManager.getInstance().isShowing()) {
                    if (countdownTagInfo.treasureDialog == null) {
                        // The dialog is created on the first click and kept on the
                        // CountdownTagInfo, so later clicks show the same instance.
                        countdownTagInfo.treasureDialog = TreasureBoxDialog(countdownTagInfo.mActivity)
                    }
                    countdownTagInfo.treasureDialog?.show()
                }
            }
            10 -> {
                val easyCountdown = owner as EasyCountdown
                // If the countdown's activity is not the app's main activity, that activity is
                // finished and tab 3 is stored as pendingTab; otherwise the main activity switches
                // to tab 3 at once.
                if (easyCountdown.mActivity != CrashUtils.getApplicationInstance().mainActivity) {
                    easyCountdown.mActivity.finish()
                    LoginManager.instance.pendingTab = 3
                } else {
                    AdManager.getInstance()
                    CrashUtils.getApplicationInstance().mainActivity?.switchTab(3)
                }
                // Set in both branches, whichever way the tab change happened.
                easyCountdown.navigatedToWelfare = true
                val mainActivity = CrashUtils.getApplicationInstance().mainActivity
                // With no main activity registered, the welfare fragment is neither flagged nor
                // given the posted work.
                if (mainActivity != null) {
                    val welfareFragment = mainActivity.mWelfareFragment
                    welfareFragment.pendingRefresh = true
                    AppUtils.getInstance().post(androidx.constraintlayout.helper.widget.a_2(5, welfareFragment))
                }
            }
            11 -> {
                // Dismisses the floating window whose tag the TagInfo owner carries.
                EasyFloat.dismiss((owner as TagInfo).floatTag, true)
            }
            12 -> {
                val fragment = owner as GnDramaListPageFragment
                fragment.listener?.onTypeSelected(fragment.contentType)
            }
            13 -> {
                // Unchecked cast: any no-argument function works here, and a non-function owner
                // throws ClassCastException when it is invoked.
                val lambda = owner as () -> Unit
                lambda()
            }
            14 -> {
                val fragment = owner as WebFragment
                // If the fragment is detached, activity is null and nothing is finished.
                fragment.activity?.finish()
            }
            15 -> {
                val adapterClass = PictureExternalPreviewActivity.SimpleFragmentAdapter::class.java
                // Reads the adapter's enclosing activity through a private field, so owner must be
                // an instance of this inner adapter class.
                val activity = adapterClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(owner) as PictureExternalPreviewActivity
                activity.finish()
                // exitAnimation is called after finish, on the same activity instance.
                PictureExternalPreviewActivity::class.java.getDeclaredMethod("exitAnimation").apply { isAccessible = true }.invoke(activity)
            }
            16 -> {
                val adapter = owner as PictureImageGridAdapter
                // The listener is a private field of the adapter; when it is null, the take-photo
                // request is skipped.
                val listener = PictureImageGridAdapter::class.java.getDeclaredField("imageSelectChangedListener").apply { isAccessible = true }.get(adapter) as OnPhotoSelectChangedListener<*>?
                listener?.onTakePhoto()
            }
            17 -> {
                val adapter = owner as PictureSimpleFragmentAdapter
                // Same pattern as the grid adapter: a private callback field is read, and a null
                // value means nothing happens.
                val callback = PictureSimpleFragmentAdapter::class.java.getDeclaredField("onBackPressed").apply { isAccessible = true }.get(adapter) as PictureSimpleFragmentAdapter.OnCallBackActivity?
                callback?.onActivityBackPressed()
            }
            18 -> {
                val messageDialog = owner as MessageDialog
                messageDialog.dismiss()
            }
            19 -> {
                val messageDialog = owner as MessageDialog
                // The payload may be null; the dialog is dismissed either way.
                val dispatchHandler = messageDialog.p as DispatchHandler?
                if (dispatchHandler != null) {
                    // When a handler is present, its positive action receives the custom_phone
                    // string resource.
                    dispatchHandler.onPositive(CrashUtils.getApplicationInstance().getString(R.string.custom_phone))
                }
                messageDialog.dismiss()
            }
            20 -> {
                val dialog = owner as WithdrawFailDialog
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dialog.dismiss()
                dialog.callback?.onPositiveClick("确认")
            }
            21 -> {
                val dialog = owner as TaskDialog
                dialog.dismiss()
            }
            22 -> {
                val gnDJPlayActivity = owner as GnDJPlayActivity
                // The panel is built only on the first click and kept in AppUtils; later clicks
                // from any GnDJPlayActivity reuse the same panel and adapter.
                if (AppUtils.speedPanel == null) {
                    AppUtils.currentActivity = gnDJPlayActivity
                    val contentView = LayoutInflater.from(AppUtils.currentActivity).inflate(R.layout.layout_popup_window_left_speed, null)
                    AppUtils.speedPanel = PopupWindow(
                        contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )
                    val closeView = contentView.findViewById<ImageView>(R.id.iv_close)
                    val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
                    closeView.setOnClickListener(ButtonClickListener(9))
                    recyclerView.layoutManager = LinearLayoutManager(AppUtils.currentActivity)
                    val adapter = SpeedListAdapter(OnItemClickCallback())
                    AppUtils.speedAdapter = adapter
                    // Speeds are listed fastest first, so index 0 is "3.0" and index 4 is "1.0".
                    val speedList = arrayListOf("3.0", "2.0", "1.5", "1.25", "1.0", "0.75")
                    adapter.items.clear()
                    adapter.items.addAll(speedList)
                    // Position 0 is set while the list is bound, then replaced by 4 at the end of
                    // setup, so the panel first opens with "1.0" selected.
                    adapter.selectedPosition = 0
                    adapter.notifyDataSetChanged()
                    recyclerView.adapter = adapter
                    // The window was created focusable, so it also accepts outside touches.
                    AppUtils.speedPanel?.setOutsideTouchable(true)
                    val slide = Slide()
                    // A single 300 ms Slide serves as both the enter and the exit transition.
                    slide.setDuration(300L)
                    slide.slideEdge = 80
                    AppUtils.speedPanel?.enterTransition = slide
                    AppUtils.speedPanel?.exitTransition = slide
                    adapter.selectedPosition = 4
                }
                // currentActivity is reassigned on every click, not only when the panel is first
                // built.
                AppUtils.currentActivity = gnDJPlayActivity
                // The panel is placed in the clicked view's window with zero x and y offsets.
                AppUtils.speedPanel?.showAtLocation(view, 81, 0, 0)
            }
            else -> {
                val appState = owner as AppState
                val intent = Intent(appState.mMainActivity, SearchActivity::class.java)
                // The else branch adds orgType "1"; kind 4 starts the same activity without it.
                intent.putExtra("orgType", "1")
                appState.mMainActivity.startActivity(intent)
            }
        }
    }
}
