/*
 * Shows a reward result for a gold task, with the amount in a rolling text view, and reacts to
 * live task and user data while visible. show() only proceeds while the fragment's activity is
 * alive. It then observes goldTaskLive and userInfo through CallbackAdapter objects that name
 * onGoldTask116 and onGetUserInfo. The task callback binds an award; when the task turns null it
 * binds the final award and sets isLastAward, which lets the user callback restyle the buttons.
 * mFragment must be set before onCreate and show, since both read it.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.TextBuilderUtils
import app.listener.ButtonClickListener
import app.crash.util.CrashUtils
import app.remote.GoldTaskHelper
import app.welfare.CallbackAdapter
import app.welfare.FunctionObserver
import app.welfare.factory.AppConfig
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask116
import com.kq.bjmfdj.data.GoldTask116Per
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.data.UserMoney
import com.kq.bjmfdj.ui.welfare.WelfareFragment
import com.yy.mobile.rollingtextview.RollingTextView
import com.yy.mobile.rollingtextview.strategy.Strategy

class WelfareRewardDialog(context: Context) : Dialog(context) {

    /**
     * Public so callers can place an ad view inside. onCreate gives it AppConfig's rounded clip.
     */
    var adContainer: FrameLayout? = null
    private var descText: TextView? = null
    private var extraText: TextView? = null
    private var iconLayout: LinearLayout? = null
    lateinit var dataBinding: View
    private var largeFontText: TextView? = null
    private var primaryButton: TextView? = null
    private var rollingAmount: RollingTextView? = null
    private var secondaryButton: TextView? = null
    private var titleText: TextView? = null
    private var unitText: TextView? = null
    // Set once the task is gone and the last award of the list is shown
    var isLastAward: Boolean = false
    lateinit var mFragment: WelfareFragment
    /**
     * Kept from the last non-null task, so a later null task can still bind an award from it.
     */
    var awardList: List<GoldTask116Per>? = null

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0

        @JvmStatic
        fun onGetUserInfo(dialog: WelfareRewardDialog, userInfo: UserInfoEntity) {
            // Runs only for the final award while the dialog is visible. Otherwise user updates
            // are ignored.
            if (dialog.isLastAward && dialog.isShowing) {
                val userMoney = GoldTaskHelper.userMoneyLive.value as UserMoney?
                if (userMoney != null) {
                    val moneyList = userMoney.list
                    if (moneyList != null) {
                        val firstOption = moneyList[0]
                        // Example: a user amount of 0.2 against a first option of 0.3 hides the
                        // secondary button and turns the primary one into the go-to-complete
                        // button. An amount of 0.3 or more leaves both buttons as they are.
                        if (firstOption != null && userInfo.amount < firstOption.amount) {
                            dialog.secondaryButton?.visibility = View.GONE
                            dialog.primaryButton?.let { button ->
                                button.text = dialog.mFragment.getString(R.string.go_to_complete_reward)
                                button.background = dialog.mFragment.resources.getDrawable(R.drawable.base_btn_white)
                                button.setTextColor(Color.parseColor("#FFFFFF"))
                                // Padding and margins are raw pixel values, not dp.
                                button.setPadding(0, 30, 0, 30)
                                val params = button.layoutParams as ViewGroup.MarginLayoutParams
                                params.marginStart = 70
                                params.marginEnd = 70
                                button.layoutParams = params
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun onGoldTask116(dialog: WelfareRewardDialog, taskData: GoldTask<*>?) {
            if (taskData != null) {
                val taskInfo = taskData.detail as GoldTask116?
                if (taskInfo != null) {
                    val rewardList = taskInfo.award
                    if (rewardList != null) {
                        dialog.awardList = rewardList
                        // An index of -1 means no award is bound from this update, though
                        // awardList is still replaced.
                        val lastCompletedIndex = CrashUtils.lastCompletedIndex(rewardList)
                        if (lastCompletedIndex != -1) {
                            dialog.bindAward(rewardList[lastCompletedIndex], false)
                        }
                    }
                }
            }
            // A null task binds, as completed, the entry getListFromEnd(awardList, 1) returns, and
            // marks it as the last award. This is skipped if no task list was ever received.
            if (taskData == null) {
                dialog.awardList?.let { rewardList ->
                    dialog.isLastAward = true
                    dialog.bindAward(TextBuilderUtils.getListFromEnd(rewardList, 1) as GoldTask116Per, true)
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Observers built the same way as in show() are passed to removeObserver after the window
        // closes.
        val localCallback = CallbackAdapter(1, this, WelfareRewardDialog::class.java, "onGoldTask116", "onGoldTask116(Lcom/kq/bjmfdj/data/GoldTask;)V", 12)
        val functionObserver = FunctionObserver(3, localCallback)
        GoldTaskHelper.goldTaskLive.removeObserver(functionObserver)
        val localCallback2 = CallbackAdapter(1, this, WelfareRewardDialog::class.java, "onGetUserInfo", "onGetUserInfo(Lcom/kq/bjmfdj/data/UserInfoEntity;)V", 13)
        val functionObserver2 = FunctionObserver(3, localCallback2)
        GoldTaskHelper.userInfo.removeObserver(functionObserver2)
    }

    fun bindAward(reward: GoldTask116Per, isCompleted: Boolean) {
        titleText?.text = reward.str1
        // Type 2 shows a truncated whole number with one unit label; other types show the raw
        // value with the other unit. Example: an award of 12.7 shows "12" for type 2 and "12.7"
        // otherwise.
        val displayAmount = if (reward.type == 2) reward.award.toInt().toString() else reward.award.toString()
        rollingAmount?.setText(displayAmount)
        unitText?.text = if (reward.type == 2) "金币" else "元"
        extraText?.text = reward.str3
        // Completed awards show the icon row and hide extraText; uncompleted ones do the reverse.
        // The description is then anchored below whichever view is visible.
        iconLayout?.visibility = if (isCompleted) View.VISIBLE else View.GONE
        extraText?.visibility = if (isCompleted) View.GONE else View.VISIBLE
        descText?.let { desc ->
            desc.text = reward.str2
            val text = reward.str2
            // The orange bold span runs from the character after the first full-width "！" to the
            // end. Example: "ab！cd" styles index 3 to 5. Without the mark, indexOf gives -1, so
            // the whole text is styled.
            val index = text.indexOf("！")
            val spannableString = SpannableStringBuilder(desc.text)
            val colorSpan = ForegroundColorSpan(CrashUtils.getContext().resources.getColor(R.color.word_orange))
            spannableString.setSpan(colorSpan, index + 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val styleSpan = StyleSpan(Typeface.BOLD)
            spannableString.setSpan(styleSpan, index + 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            desc.text = spannableString
            val layoutParams = desc.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = if (isCompleted) R.id.ll_reward_number else R.id.tv_go_to_complete_reward
            desc.layoutParams = layoutParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = layoutInflater.inflate(R.layout.lydddlgphot, null, false)
        setContentView(dataBinding)
        val dialogWindow = window
        dialogWindow?.setGravity(Gravity.CENTER)
        dialogWindow?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialogWindow?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Initialize UI elements
        titleText = dataBinding.findViewById(R.id.reward_value)
        unitText = dataBinding.findViewById(R.id.currency_unit)
        primaryButton = dataBinding.findViewById(R.id.tv_known)
        secondaryButton = dataBinding.findViewById(R.id.tv_go_to_receive_coin)
        extraText = dataBinding.findViewById(R.id.tv_go_to_complete_reward)
        descText = dataBinding.findViewById(R.id.tv_reward_tip)
        iconLayout = dataBinding.findViewById(R.id.ll_reward_number)
        largeFontText = dataBinding.findViewById(R.id.tv_have_been_received)

        // With enlarged system fonts, this label is fixed at 10 sp to keep it fitting.
        if (mFragment.resources.configuration.fontScale > 1.0f) {
            largeFontText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f)
        }

        dataBinding.findViewById<ImageView>(R.id.iv_close).setOnClickListener(ActionClickListener(this, 0))

        adContainer = dataBinding.findViewById(R.id.fl_reward_ad)

        (AppConfig.instance.value as AppConfig).applyRoundedClip(adContainer)

        MediaPlayer.create(context, R.raw.award)

        rollingAmount = dataBinding.findViewById(R.id.reward_amount)
        // The animation takes 500 ms with easing. addCharOrder supplies the letter order the
        // rolling view steps through when changing text.
        rollingAmount?.setAnimationDuration(500L)
        rollingAmount?.setCharStrategy(Strategy.NormalAnimation())
        rollingAmount?.addCharOrder("abcdefghijklmnopqrstuvwxyz")
        rollingAmount?.setAnimationInterpolator(AccelerateDecelerateInterpolator())
        rollingAmount?.addAnimatorListener(RollingAnimatorListener(3))

        extraText?.setOnClickListener(ButtonClickListener(7))

        secondaryButton?.setOnClickListener(ActionClickListener(this, 1))
        primaryButton?.setOnClickListener(ActionClickListener(this, 2))

        dataBinding.findViewById<View>(R.id.quitt).setOnClickListener(ActionClickListener(this, 3))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun show() {
        // Skipping show when the activity is missing, destroyed or finishing avoids attaching a
        // window to a dead activity.
        val activity = mFragment.activity
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            super.show()
            val localCallback = CallbackAdapter(1, this, WelfareRewardDialog::class.java, "onGoldTask116", "onGoldTask116(Lcom/kq/bjmfdj/data/GoldTask;)V", 14)
            val functionObserver = FunctionObserver(3, localCallback)
            // The observer is bound to the fragment's view lifecycle, so LiveData also drops it
            // when that view is destroyed. The current task value is delivered once the owner is
            // active, so the award can be bound right after showing.
            GoldTaskHelper.goldTaskLive.observe(mFragment.viewLifecycleOwner, functionObserver)
            val localCallback2 = CallbackAdapter(1, this, WelfareRewardDialog::class.java, "onGetUserInfo", "onGetUserInfo(Lcom/kq/bjmfdj/data/UserInfoEntity;)V", 15)
            val functionObserver2 = FunctionObserver(3, localCallback2)
            GoldTaskHelper.userInfo.observe(mFragment.viewLifecycleOwner, functionObserver2)
        }
    }
}
