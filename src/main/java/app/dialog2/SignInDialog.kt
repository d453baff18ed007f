/*
 * Runs the daily sign-in dialog: a seven-column day grid, a rolling counter showing today's or
 * tomorrow's coins, an action button, a calendar reminder switch and an ad slot. mFragment and
 * adPresenter must be assigned before the dialog is first shown, because onCreate reads them, and
 * adManager before show loads the ad. Each show reloads the ad and calls updateSignInState, which
 * rebuilds the texts, click handlers and grid from goldTask. The reminder's calendar event id is
 * kept in UserSPUtils under "add_calendar_id", where 0 means none is stored.
 */
package app.dialog2

import app.callback.ActionCallback
import app.ads.adapter.AdListenerAdapter
import app.ads2.AdLoader
import app.ads2.EventHolder
import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.CalendarConstants
import app.helper.CalendarHelper
import app.callback2.DispatchClickListener
import app.callback2.ObserverFunctionWrapper
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.Award
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask100
import com.kq.bjmfdj.data.NextAward
import com.kq.bjmfdj.dialog.SignInDayAdapter
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.welfare.WelfareFragment
import com.kq.bjmfdj.utils.UserSPUtils
import com.yy.mobile.rollingtextview.RollingTextView
import com.yy.mobile.rollingtextview.strategy.Strategy
import app.crash.util.AppUtils
import app.welfare.factory.AppConfig
import app.ads.AdEventDispatcher
import kotlin.jvm.internal.Ref
import app.remote.GoldTaskHelper
import app.task.ActionRunnable

class SignInDialog(context: Context) : Dialog(context) {


    /**
     * When null, show returns right after displaying the dialog, skipping the ad load and the
     * state update; its detail must be a GoldTask100 for updateSignInState to fill the views.
     */
    var goldTask: GoldTask<*>? = null
    lateinit var dataBinding: View
    /**
     * Must be set before onCreate; requestCalendarPermission casts it to WelfareFragment and the
     * reminder methods cast its activity to MainActivity.
     */
    lateinit var mFragment: Fragment

    var rewardText: TextView? = null
    var streakText: TextView? = null
    var actionText: TextView? = null
    var rewardHintText: TextView? = null
    var rollingAward: RollingTextView? = null
    lateinit var mSwitchRemind: Switch
    var mediaPlayer: MediaPlayer? = null

    var adContainer: FrameLayout? = null
    lateinit var adManager: AdLoader
    lateinit var adPresenter: EventHolder
    var adSize: Int = 0
    /**
     * Set by every show that has a goldTask, whether or not an ad container was found.
     */
    var adShown: Boolean = false
    var sdkReady: Boolean = false

    var dayAdapter: SignInDayAdapter? = null

    var nextAward: NextAward? = null

    var isProcessing = false
    /**
     * Holds today's award before sign-in and the upgrade amount after it; in the second case it
     * must parse as an Int for the action text.
     */
    var currentAwardString: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = layoutInflater.inflate(R.layout.dialog_signin, null, false)
        setContentView(dataBinding)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        rewardText = dataBinding.findViewById(R.id.dialog_signin_reward_text)
        val contentLayout = dataBinding.findViewById<LinearLayout>(2131232231)
        streakText = dataBinding.findViewById(R.id.dialog_signin_streak_text)
        actionText = dataBinding.findViewById(R.id.dialog_signin_action_text)
        rewardHintText = dataBinding.findViewById(R.id.dialog_signin_reward_hint)
        rollingAward = dataBinding.findViewById(R.id.dialog_signin_rolling_award)
        mSwitchRemind = dataBinding.findViewById(R.id.dialog_signin_reminder_switch)


        dataBinding.findViewById<LinearLayout>(R.id.dialog_signin_close_button).setOnClickListener(ClickDispatcher(this, 0))

        val calendarId = UserSPUtils.getLong("add_calendar_id")
        // The switch is set before its listener is attached, so this starting value doesn't add or
        // remove an event; it is checked only when a stored id exists and checkCalendarEvent
        // confirms it.
        mSwitchRemind.isChecked = if (calendarId != 0L) {
            val accountName = CalendarConstants.accountName
            CalendarHelper.checkCalendarEvent(context, calendarId)
        } else {
            false
        }

        // Turning the switch on adds the reminder, off removes it, each once calendar permission
        // is held (request codes 10 and 11).
        mSwitchRemind.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Without permission nothing is added now; requestCalendarPermission asks for it
                // and returns false.
                if (requestCalendarPermission(10)) addCalendarReminder()
            } else if (requestCalendarPermission(11)) {
                removeCalendarReminder()
            }
        }

        // MediaPlayer.create returns null when the resource can't be prepared, which is why the
        // field is nullable.
        mediaPlayer = MediaPlayer.create(context, 2131820545)
        dataBinding.findViewById<ImageView>(R.id.dialog_signin_reward_icon).setOnClickListener(ClickDispatcher(this, 1))

        rollingAward?.setAnimationDuration(300L)
        rollingAward?.setCharStrategy(Strategy.NormalAnimation())
        rollingAward?.addCharOrder("abcdefghijklmnopqrstuvwxyz")
        rollingAward?.setAnimationInterpolator(AccelerateDecelerateInterpolator())
        rollingAward?.addAnimatorListener(RollingAnimatorListener(2))

        adContainer = dataBinding.findViewById(R.id.dialog_singin_ad_container)
        (AppConfig.instance.value as AppConfig).applyRoundedClip(adContainer)
        adContainer?.visibility = View.GONE
        findViewById<View>(R.id.dialog_signin_ad_container_top).visibility = View.GONE

        val dayRecyclerView = dataBinding.findViewById<RecyclerView>(R.id.dialog_signin_days_recycler)
        dayRecyclerView.layoutManager = GridLayoutManager(context, 7)
        dayAdapter = SignInDayAdapter(AwardItemHandler)
        // With a font scale above 1.0, e.g. 1.15, the adapter switches to its compact layout.
        if (context.resources.configuration.fontScale > 1.0f) {
            dayAdapter?.compactMode = true
        }
        dayRecyclerView.adapter = dayAdapter



        // Tied to the fragment's view lifecycle, so updates stop when that view is destroyed;
        // viewLifecycleOwner throws if the fragment has no view yet.
        GoldTaskHelper.signInLive.observe(
            mFragment.viewLifecycleOwner,
            ObserverFunctionWrapper(ActionCallback(18, this), 0.toByte(), false)
        )

        adPresenter.setCallback(null, AdEventDispatcher(9, this))


        val imageView = dataBinding.findViewById<ImageView>(R.id.dialog_signin_rolling_label)
        val viewTreeObserver: ViewTreeObserver = imageView.getViewTreeObserver()
        // The listener receives the label view and this dialog; it runs on layout passes of the
        // label's view tree.
        viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(imageView, this, 2))


    }

    /**
     * The cast to a nullable GoldTask100 returns early on a null detail but throws if detail is
     * some other type. day counts from 1, so today's award sits at index day - 1.
     */
    fun updateSignInState() {
        val task = goldTask ?: return
        val detail = task.detail as GoldTask100? ?: return
        val currentDay = detail.day
        // The list must reach today, e.g. day 3 needs at least 3 entries to read index 2; if not,
        // the texts stay as they were but the grid below is still updated.
        if (detail.award != null && detail.award!!.size >= currentDay) {
            // Wrapped in a Ref holder so the click handler receives the same holder object.
            val todayAward = Ref.ObjectRef<Award?>()
            todayAward.element = detail.award?.get(currentDay - 1)

            if (detail.status == 0) { // Not signed in yet today
                currentAwardString = todayAward.element?.award.toString()
                rewardText?.text = "今日签到领${todayAward.element?.award}金币"
                streakText?.text = "已开启新一轮签到"
                rewardHintText?.text = "今日签到可领"
                rollingAward?.setText(todayAward.element?.award.toString())
                // Check if we should use ad mode
                if (todayAward.element?.is_ad == true) {
                    actionText?.text = "观看小视频签到 +${todayAward.element?.award} 金币"
                } else {
                    actionText?.text = "立即签到 +${todayAward.element?.award} 金币"
                }
                actionText?.setOnClickListener(
                    DispatchClickListener(13, todayAward, this)
                )
            } else {
                // Already signed in today

                if (currentDay == 7) {
                    rewardText?.text = "明天将开启新的一轮签到"
                    streakText?.text = "已经连续签到7天"
                    rewardHintText?.text = "明日签到可领"
                    rollingAward?.setText("???")

                } else {
                    // Index currentDay is tomorrow, e.g. on day 3 it reads the fourth entry.
                    val tomorrowAward = detail.award?.get(currentDay)
                    rewardText?.text = "明日签到领${tomorrowAward?.award}金币"
                    streakText?.text = "已经连续签到${currentDay}天"
                    rewardHintText?.text = "明日签到可领"
                    rollingAward?.setText(tomorrowAward?.award.toString())

                }

                // Uses nextAward when one has been set since show cleared it, otherwise goldTask's
                // upgrade_award.
                currentAwardString = (nextAward?.next_award ?: goldTask?.upgrade_award).toString()
                actionText?.let { it.text = mFragment.getString(R.string.gold_upgrade_hint).format(currentAwardString.toInt()) }
                actionText?.setOnClickListener(
                    ClickDispatcher(
                        this,
                        3
                    )
                )

                // A zero upgrade award overrides both the text and the listener set just above,
                // switching to kind 4.
                if (goldTask!!.upgrade_award == 0) {
                    actionText?.text = "继续赚钱"
                    actionText?.setOnClickListener(ClickDispatcher(this, 4))
                }
            }
        }

        // Update the RecyclerView data
        dayAdapter?.currentDay = currentDay
        // currentDay and signState are written even when the award guard above failed; the method
        // returns before refreshing the list when award is null.
        dayAdapter?.signState = detail.status
        val signAwards = detail.award ?: return
        dayAdapter?.apply {
            awards.clear()
            awards.addAll(signAwards)
            notifyDataSetChanged()
        }
    }

    /**
     * Set for the length of addCalendarReminder so a nested call returns at once.
     */
    var busy = false
    fun addCalendarReminder() {
        if (busy) return
        busy = true
        val sHomeActivity = mFragment.requireActivity() as MainActivity
        sHomeActivity.setBannerVisible(false)
        val accountName = CalendarConstants.accountName
        val eventId: Long = CalendarHelper.addSleepAlarmEvent(
            mFragment.requireContext(), "【晨光影视】签到提醒！主人，我在等你今日的宠幸~",
            0, 365, "09:30"
        )
        // An id of 0 means no event was created, so nothing is stored and the switch and toast are
        // left alone.
        if (eventId != 0L) {
            UserSPUtils.putLong("add_calendar_id", eventId)
            mSwitchRemind.isChecked = true
            CalendarHelper.shared.showToast(mFragment.getString(R.string.reminder_set))
        }
        busy = false
    }

    /**
     * Returns true only when every calendar permission is already held. Otherwise it flags the
     * fragment, requests the permissions with id as the request code, posts an ActionRunnable 800
     * ms later, and returns false so the caller does nothing yet.
     */
    fun requestCalendarPermission(id: Int): Boolean {
        val permissions = CalendarConstants.permissions
        if (!AppUtils.hasPermissions(context, permissions)) {
            (mFragment as WelfareFragment).awaitingPermission = true
            mFragment.requestPermissions(permissions, id)
            mSwitchRemind.postDelayed(
                ActionRunnable(
                    4,
                    this
                ), 800
            )
            return false
        }
        return true
    }

    fun removeCalendarReminder() {
        val sHomeActivity = mFragment.requireActivity() as MainActivity
        sHomeActivity.setBannerVisible(false)
        val id = UserSPUtils.getLong("add_calendar_id")
        // Acts only when an id is stored: the event is deleted, the switch unchecked and a toast
        // shown before the key is removed.
        if (id != 0L) {
            val accountName = CalendarConstants.accountName

            CalendarHelper.deleteCalendarEvent(mFragment.requireContext(), id)
            mSwitchRemind.isChecked = false
            CalendarHelper.shared.showToast(mFragment.getString(R.string.reminder_closed))
            UserSPUtils.remove("add_calendar_id")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // As in PrivacyDialog, the first back press is consumed so the dialog can't be closed with
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun show() {
        // super.show runs onCreate on first display, so the views and fields it sets exist before
        // the steps below use them.
        super.show()
        if (goldTask == null) return
        // Cleared so updateSignInState falls back to upgrade_award until a new next award arrives.
        nextAward = null
        findViewById<View>(R.id.dialog_signin_ad_container_top).setOnClickListener(
            ClickDispatcher(
                this,
                2
            )
        )
        val listenerAdapter = AdListenerAdapter(6, this)
        // The callback is set before loadAd so load events reach this dialog's adapter.
        adManager.callback = listenerAdapter
        if (adContainer != null) {
            adManager.loadAd(
                "YOUR_AD_SLOT_ID", mFragment.requireActivity(), adContainer!!, true, adSize
            )
        }
        adShown = true
        updateSignInState()
    }

    // Bypasses any override and closes the dialog through Dialog's own dismiss()
    private fun superDismiss() {
        // Calls Dialog.dismiss directly, so an override of dismiss in this class would not run.
        super.dismiss()
    }

    companion object {
        /**
         * dismissDialog and finishDialog both close the given dialog through superDismiss.
         */
        @JvmStatic
        fun dismissDialog(dialog: SignInDialog) {
            dialog.superDismiss()
        }

        @JvmStatic
        fun finishDialog(dialog: SignInDialog) {
            dialog.superDismiss()
        }
    }

}
