/*
 * Hosts full-screen drama playback. onCreate loads the stored play record for the id in the
 * intent, wires the header controls to the shared PlayViewModel, embeds the SDK's drama-detail
 * fragment and starts the floating gold countdown. The PlayViewModel singleton carries state
 * across the lifecycle callbacks: this activity, the fragment, the play record and the episode
 * history. onPause and onResume pause and resume the countdown and toggle keep-screen-on.
 * onDestroy releases the widget and writes the play record back when any episode was recorded. It
 * may also show a once-per-day wait dialog on the main activity while the gold award is
 * collectable.
 */
package com.kq.bjmfdj.gnsdk

import app.callback2.ClickListener
import ads.AdRepositoryUtils
import ads.Bounds
import ads.EmptyCallback
import ads.FreeCountTask
import ads.PlayClickListener
import ads.FloatVisibilityHelper
import ads.floatHelper
import ads.PlayViewModel
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.crash.util.AppUtils
import common.CommonUtils as LogUtils
import app.callback.ActionCallback
import app.listener.ButtonClickListener
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.theater.play_speed.SpeedListAdapter
import com.kq.bjmfdj.utils.UserSPUtils
import com.lzf.easyfloat.EasyFloat
import app.countdown.GoldStatus as AwardStatus
import app.countdown.EasyCountdown
import app.countdown.ConfigFlags as GoldFloatState
import app.countdown.GoldFloatController
import app.crash.util.CrashUtils
import dialog.LoginErrorAction
import app.delegate.DispatchAdapter
import download.fetch.FavoriteCallback
import device.CpuInfo
import app.tasks.NetUtils2
import kotlinx.coroutines.launch
import app.remote.GoldTaskHelper as PostStore
import app.remote.ViewModelHolder as PostViewModels
import app.storage.KeyValueStore
import ads.AppConfig
import app.welfare.CallbackAdapter
import app.welfare.FunctionObserver
import app.welfare.TaskStateBinder

class GnDJPlayActivity: BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gn_activity_d_j_play)

        // finish() does not return from onCreate, so the code below still runs; the later
        // readiness check at fragment creation repeats this test, so no widget is created.
        if (!AdRepositoryUtils.isSdkReady()) {
            finish()
        }

        // Lets content draw behind the status bar, which is then made transparent.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT//设置状态栏颜色
        window.navigationBarColor = getColor(R.color.black)//底部导航栏

        // PlayViewModel is a lazily created shared instance; it holds a reference to this
        // activity, which later steps read back through viewModel.activity.
        val viewModel = PlayViewModel.lazyInstance.value
        viewModel.activity = this
        NetUtils2.floatHelper = FloatVisibilityHelper(viewModel)
        // Larger fonts need more room below the floating countdown
        val offsetY = if (resources.configuration.fontScale == 1.3f) {
            CpuInfo.screenInfo().screenHeight - 120
        } else {
            CpuInfo.screenInfo().screenHeight - 60
        }
        viewModel.floatInfo.show2(viewModel.activity!!, offsetY)

        // A missing extra defaults to 0. episodeHistory is cleared so that the non-empty check in
        // onDestroy reflects only this screen's entries.
        val flagId = intent.getIntExtra("DJFlag_id", 0)
        viewModel.episodeHistory.clear()
        val record = LogUtils.dramaRepository().recordFor(flagId)
        viewModel.playState = record
        // The record's upper value serves as the episode index and its lower value as the drama
        // id, as the header and the SDK params below use them.
        val episode = record.upper
        val activity = viewModel.activity
        if (activity != null) {
            // Any font scale above 1.0 shrinks this label to 12 sp (unit 2 is
            // TypedValue.COMPLEX_UNIT_SP).
            if (activity.resources.configuration.fontScale > 1.0f) {
                activity.findViewById<TextView>(2131233123).setTextSize(2, 12.0f)
            }
            activity.findViewById<TextView>(2131233081).setOnClickListener(viewModel.textClickListener)
            activity.findViewById<LinearLayout>(2131232257).setOnClickListener(viewModel.layoutClickListener)
            val iconView: View = activity.findViewById<ImageView>(2131231521)
            // The icon and its label share one listener, so a tap on either does the same thing.
            val iconClick = viewModel.iconClickListener
            iconView.setOnClickListener(iconClick)
            activity.findViewById<TextView>(2131233065).setOnClickListener(iconClick)
            viewModel.showEpisode(episode)
            // Each PlayClickListener is shared by an image and a text view under one code, 3 or 4,
            // so both views of a pair act alike.
            val firstClick = PlayClickListener(viewModel, 3)
            activity.findViewById<ImageView>(2131230861).setOnClickListener(firstClick)
            activity.findViewById<TextView>(2131233099).setOnClickListener(firstClick)
            val secondClick = PlayClickListener(viewModel, 4)
            activity.findViewById<ImageView>(2131230857).setOnClickListener(secondClick)
            activity.findViewById<TextView>(2131233119).setOnClickListener(secondClick)
            // Observed with the activity as lifecycle owner, so updates stop once it is destroyed.
            PostStore.postLiveData.observe(activity, FunctionObserver(20, TaskStateBinder(3, activity, viewModel)))
            activity.findViewById<ImageView>(2131231047).setOnClickListener(ButtonClickListener(8))
        }
        viewModel.setControlsVisible(true)

        // dramaId is an Int; it is widened to Long for the SDK params and the free-count task,
        // while the post load and favorite task take the Int.
        val dramaId = record.lower
        val dramaIdLong = dramaId.toLong()
        val index = record.upper
        val repo = AppConfig.lazyInstance.readerConfigHolder
        // Re-checks SDK readiness; when it is not ready the fragment is null, and the whole
        // attach, observer and countdown block below is skipped.
        val fragment: Fragment? = if (!AdRepositoryUtils.isSdkReady()) {
            null
        } else {
            val params = DJXWidgetDramaDetailParams.obtain(dramaIdLong, index, repo.dramaListener(), repo.unlockListener())
            val widget = DJXSdk.factory().createDramaDetail(params)
            // The widget is kept on the shared holder so that onDestroy can destroy it and clear
            // the reference.
            repo.widget = widget
            widget.fragment
        }
        viewModel.fragment = fragment
        if (fragment != null) {
            AppConfig.lazyInstance.readerConfigHolder.activity = viewModel.activity
            // viewModel.activity is non-null here because it was set to this activity at the start
            // of onCreate.
            AppUtils.fragmentAttacher().attach(viewModel.activity!!, viewModel.fragment, 2131231046)
            val hostActivity = viewModel.activity
            if (hostActivity != null) {
                AppConfig.lazyInstance.followLiveData.observe(
                    hostActivity,
                    FunctionObserver(20, ActionCallback(20, viewModel))
                )
                val postViewModel: GnThePostViewModel = PostViewModels.postViewModel
                // The post load runs in that view model's scope, not in one tied to this
                // activity's lifecycle.
                postViewModel.viewModelScope.launch {
                    postViewModel.loadDramaPost(dramaId)
                }
            }
            val favoriteManager = AppConfig.lazyInstance
            // Both tasks are handed to runOnWorker with the drama id; the free-count task also
            // takes free_num from the post config.
            favoriteManager.runOnWorker(
                androidx.profileinstaller.TaskRunnable(dramaId, favoriteManager, FavoriteCallback(16))
            )
            val freeManager = AppConfig.lazyInstance
            val freeNum = PostStore.config.free_num
            freeManager.runOnWorker(FreeCountTask(freeManager, dramaIdLong, freeNum))
            val floatController = viewModel.floatInfo
            // The float is marked visible first. EasyFloat.show is only called once a root view
            // exists, and resume runs in either case.
            floatController.isFloatHidden = false
            if (floatController.rootView != null) {
                EasyFloat.show(floatController.tag)
            }
            floatController.resume()
        }

        // When a speed panel exists, the selection moves to position 4. Notifying the old and new
        // rows redraws only those two items, and nothing happens if 4 is already selected.
        if (AppUtils.speedPanel != null) {
            val spa: SpeedListAdapter? = AppUtils.speedAdapter
            if (spa != null) {
                val old = spa.selectedPosition
                if (4 != old) {
                    spa.selectedPosition = 4
                    spa.notifyItemChanged(old)
                    spa.notifyItemChanged(4)
                }
            }
        }
        // onDestroy resets playCallback to null.
        AppUtils.playCallback = EmptyCallback(1)

        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener(
            ClickListener(22, this)
        )
        // Keeps the screen on during playback. onPause clears this flag and onResume sets it again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the static callback set in onCreate so it does not outlive this activity.
        AppUtils.playCallback = null
        val viewModel = PlayViewModel.lazyInstance.value
        // A widget exists only when a fragment was created; destroy, clearing and onRelease then
        // run in that order.
        if (viewModel.fragment != null) {
            val c = AppConfig.lazyInstance.readerConfigHolder
            c.widget?.destroy()
            c.widget = null
            c.onRelease?.invoke()
        }
        // The record is written back only when the history is non-empty and the drama id is not 0.
        // Any record with the same lower id is removed first and the current one is appended, so
        // each drama keeps one entry, with the latest at the end. Example: records [A(5), B(9)]
        // and current C(5) give [B(9), C(5)].
        if (viewModel.episodeHistory.isNotEmpty()) {
            val replaceItem = LogUtils.dramaRepository()
            val element = viewModel.playState
            val lower = element.lower
            if (lower != 0) {
                var upperItem: Bounds? = null
                for (item in replaceItem.records) {
                    if (item.lower == lower) {
                        upperItem = item
                        break
                    }
                }
                val thirdEntityList = replaceItem.records
                if (upperItem != null) {
                    thirdEntityList.remove(upperItem)
                }
                thirdEntityList.add(element)
            }
        }
        val floatController = viewModel.floatInfo
        // The labelled run block lets the once-per-day check return early without leaving
        // onDestroy, so the observer removal after it still runs.
        run waitDialog@{
            if (!floatController.isDismissed) {
                // The dialog is considered only while the float is not dismissed and the gold
                // state is CAN_GET.
                val liveDataObj = GoldFloatController.lazyState.value.stateLiveData.value as GoldFloatState?
                if (liveDataObj != null && liveDataObj.state == AwardStatus.CAN_GET) {
                    val foregroundActivity: MainActivity? = CrashUtils.getApplicationInstance().mainActivity
                    if (foregroundActivity != null) {
                        val waitTimeInfo = liveDataObj.progress.toString()
                        val formattedDate = UserSPUtils.today()
                        // This holds the date of the last showing. An empty value means the dialog
                        // has never shown, which skips the day check.
                        val storedTime =
                            KeyValueStore.getInstance("").prefs.getString("WaitDialogTime", "")!!
                        if (storedTime.isNotEmpty()) {
                            val daysElapsed = UserSPUtils.daysBetween(storedTime, formattedDate)
                            Log.i("WaitDialog", "getShowWaitTimeDialog --> waitDialogTime = $storedTime , endDate =$formattedDate")
                            Log.i("WaitDialog", "getShowWaitTimeDialog --> openDay = $daysElapsed")
                            // A zero-day gap means the dialog already showed today, so it is
                            // skipped.
                            if (daysElapsed == 0L) {
                                Log.i("WaitDialog", "getShowWaitTimeDialog --> 今天弹过")
                                return@waitDialog
                            }
                        }
                        // The date is saved before the CheckWaitDialog flag is read, so a day is
                        // used up even when that flag stops the dialog.
                        KeyValueStore.getInstance("").putString("WaitDialogTime", UserSPUtils.today())
                        if (!KeyValueStore.getInstance("").prefs.getBoolean("CheckWaitDialog", false)) {
                            // The dialog is built once and cached on the main activity's
                            // tabItemType, then reused on later calls; its value is set to the
                            // progress text.
                            if (foregroundActivity.tabItemType == null) {
                                val builder = LoginErrorAction(foregroundActivity)
                                builder.value = ""
                                builder.callback = DispatchAdapter(26, foregroundActivity)
                                builder.value = waitTimeInfo
                                foregroundActivity.tabItemType = builder
                            }
                            val dialog: Dialog? = foregroundActivity.tabItemType
                            dialog?.show()
                        }
                    }
                }
            }
        }

        GoldFloatController.lazyState.value.stateLiveData.removeObserver(
            FunctionObserver(1, CallbackAdapter(
                1,
                floatController,
                EasyCountdown::class.java,
                "onGoldNumberChange",
                "onGoldNumberChange(Lcom/kq/bjmfdj/ui/main/gneassyfloat/GnEasyCountDownDataHelper\$RuntimeGoldInfo;)V",
                5
            ))
        )
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume: while the activity is not in the foreground, the keep-screen-on
        // flag is dropped and the countdown is paused.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        PlayViewModel.lazyInstance.value.floatInfo.pause()
    }

    override fun onResume() {
        super.onResume()
        PlayViewModel.lazyInstance.value.floatInfo.resume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }
}
