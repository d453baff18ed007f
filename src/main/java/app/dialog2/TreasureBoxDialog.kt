/*
 * Shows a treasure-box popup whose content follows the shared GoldTaskCountdown status and the
 * GoldTask105 data in GoldTaskHelper. onCreate inflates the layout, binds the views and wires the
 * click handlers and the AdLoader callback. show() fires the button's handler at once when the
 * status is CanGet, and it requests an ad when mode is non-zero. Each update(hint) call redraws
 * the static parts only when the status or the awarded flag has changed, and it refreshes the
 * countdown text and box counters every time.
 */
package app.dialog2

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads2.AdLoader
import app.callback3.CardActions
import app.callback2.DispatchClickListener
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask105
import com.yy.mobile.rollingtextview.RollingTextView
import com.yy.mobile.rollingtextview.strategy.Strategy
import app.welfare.CountdownStatus
import app.welfare.factory.OutlineClip
import app.remote.GoldTaskHelper
import app.helper.ScreenUtils
import app.welfare.GoldTaskCountdown

class TreasureBoxDialog(activity: AppCompatActivity) : Dialog(activity) {
    /**
     * Assigned in the init block from the constructor argument, and update() reads string
     * resources through it.
     */
    lateinit var mActivity: AppCompatActivity

    init {
        mActivity = activity
    }

    //开宝箱-倒计时状态标签
    lateinit var tvTag: TextView

    //总容器
    var layoutContainer: ConstraintLayout? = null

    //倒计时时间
    lateinit var tvCountDownTime: TextView

    //去赚钱按钮、开宝箱按钮
    lateinit var tvBnt: TextView

    /**
     * Root of the inflated dialog_box layout, assigned in onCreate. showAd and update read views
     * through it, so they need the dialog to have been created first.
     */
    lateinit var dataBinding: View

    //dialog状态
    var lastState: CountdownStatus? = null

    lateinit var label: TextView
    lateinit var label2: TextView
    lateinit var label3: TextView
    lateinit var label4: TextView
    lateinit var tvDay: TextView
    lateinit var tvDay2: TextView
    lateinit var tvDay4: TextView
    /**
     * Zero means show() makes no ad request and clears adShown. Any other value starts showAd and
     * is passed on as loadAd's last argument.
     */
    var mode = 0
    var tvHint: TextView? = null

    fun showAd() {
        adLoader.loadAd("YOUR_AD_SLOT_ID", context, dataBinding.findViewById(R.id.container), true, mode)
        adShown=true
    }

    override fun dismiss() {
        super.dismiss()
        // Reset after every close so the next opening starts unawarded. update's second branch
        // compares awarded with lastAwarded to decide whether to redraw.
        awarded = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = layoutInflater.inflate(R.layout.dialog_box, null, false)
        setContentView(dataBinding)

        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // With both flags false, neither outside touches nor back can cancel the dialog, and
        // onKeyDown also consumes the first back press.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        tvTag = dataBinding.findViewById(R.id.tv_tag)
        layoutContainer = dataBinding.findViewById(R.id.layout_container)
        tvCountDownTime = dataBinding.findViewById(R.id.tv_countdown_time)
        tvBnt = dataBinding.findViewById(R.id.tv_bnt)
        label3 = dataBinding.findViewById(R.id.tv_label3)
        label4 = dataBinding.findViewById(R.id.tv_label4)
        tvDay4 = dataBinding.findViewById(R.id.tv_day4)
        tvDay = dataBinding.findViewById(R.id.tv_day)
        label = dataBinding.findViewById(R.id.tv_label)
        tvDay2 = dataBinding.findViewById(R.id.tv_day2)
        label2 = dataBinding.findViewById(R.id.tv_label2)
        tvHint = dataBinding.findViewById(R.id.tv_hint)
        // When the system font scale is above 1, these fixed sp sizes replace the layout's. sp is
        // still multiplied by the scale, so at 1.3 a 10sp label renders like 13sp at scale 1.
        if (context.resources.configuration.fontScale > 1) {
            tvCountDownTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f)
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            label2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            label3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            label4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
            tvDay2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
            tvDay4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
            tvBnt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }

        dataBinding.findViewById<ImageView>(R.id.iv_close).setOnClickListener(RewardClickListener(this, 1))
        val vgAd = dataBinding.findViewById<FrameLayout>(R.id.container)
        vgAd.run {
            // The qualified receiver is needed because inside run the bare name would resolve to
            // the FrameLayout's own outlineProvider.
            outlineProvider = this@TreasureBoxDialog.outlineProvider
            clipToOutline = true
        }
        // View positions are only valid after layout, so the margin is computed once the view tree
        // has been laid out.
        dataBinding.findViewById<ImageView>(R.id.iv_gold).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes this adjustment run once rather than on every
                // later layout pass.
                findViewById<ImageView>(R.id.iv_gold).viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The x position, already in pixels, is used directly as the margin.
                val margin = findViewById<LinearLayout>(R.id.number_container).x.run {
                    toInt()
                }
                (findViewById<RollingTextView>(R.id.gold_text).layoutParams as LinearLayout.LayoutParams).setMarginStart(margin)
            }
        })
        dataBinding.findViewById<RollingTextView>(R.id.gold_text).run {
            animationDuration = 300L
            charStrategy = Strategy.NormalAnimation()
            addCharOrder("abcdefghijklmnopqrstuvwxyz")
            animationInterpolator = AccelerateDecelerateInterpolator()
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        val botContainer: LinearLayout = dataBinding.findViewById(R.id.bot_container)
        val countDownTitle = dataBinding.findViewById<TextView>(R.id.tv_todayreward)
        countDownTitle.text = "今天共可开启480个宝箱"
        // The action button and the bottom container share the handler built with code 0, while
        // the close icon uses code 1.
        tvBnt.setOnClickListener(closeClickListener)
        botContainer.setOnClickListener(closeClickListener)
        // The ad area and its icon start hidden, and their handlers are attached now so they work
        // once the views are shown.
        vgAd.visibility = View.GONE
        findViewById<View>(R.id.iv_ad).visibility = View.GONE
        findViewById<View>(R.id.iv_ad).setOnClickListener(DispatchClickListener(12, vgAd, this))
        adLoader.callback = CardActions(vgAd,this,11,false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the initial back event is consumed, and repeated events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun show() {
        // super.show() comes first because Dialog runs onCreate on its first show, so dataBinding
        // and the views exist before the handler or showAd uses them.
        super.show()
        if (CountdownStatus.CanGet==GoldTaskCountdown.current().status) {
            // If the countdown already reports CanGet on opening, the button's handler runs at
            // once with a null view.
            closeClickListener.onClick(null)
        }
        if (mode!=0){
            showAd()
        }else{
            adShown=false
        }
    }

    val closeClickListener: View.OnClickListener = RewardClickListener(this, 0)

    val outlineProvider = OutlineClip(1)

    var lastAwarded = false
    var awarded = false
    var adShown = false
    val adLoader = AdLoader()

    fun setHint(s: String) {
        if (!TextUtils.isEmpty(s)) {
            tvHint?.text = s
            tvHint?.visibility = View.VISIBLE
        } else {
            tvHint?.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n", "DefaultLocale")
    fun update(hint: String) {
        val activity = mActivity

        // The branch is picked by the status constant's declaration position, so reordering
        // CountdownStatus changes which screen each state shows. The status must be non-null here.
        when (GoldTaskCountdown.current().status!!.ordinal) {
            0 -> {
                // lastState starts null, so the first call redraws the static views. Later calls
                // with the same status only refresh the countdown text.
                if (lastState != GoldTaskCountdown.current().status) {
                    lastState = GoldTaskCountdown.current().status
                    tvTag.text = "倒计时结束才能开宝箱"
                    layoutContainer?.visibility = View.GONE
                    tvTag.setPadding(0, ScreenUtils.dp2px(context, 103f), 0, ScreenUtils.dp2px(context, 10f))

                    tvBnt.text = "继续赚钱"
                }
                tvCountDownTime.text = "${hint}后开"
            }

            1 -> {
                // This state also redraws when awarded has changed since the last draw, so a
                // reward granted mid-state switches the layout without a status change.
                if (lastState != GoldTaskCountdown.current().status || lastAwarded != awarded) {
                    lastAwarded = awarded
                    lastState = GoldTaskCountdown.current().status
                    if (awarded) {
                        tvTag.text = "恭喜获得开宝箱奖励"
                        layoutContainer?.visibility = View.VISIBLE
                        // The larger top padding is used whenever the reward container is visible,
                        // and every layout with a hidden container uses the smaller one.
                        tvTag.setPadding(0, ScreenUtils.dp2px(context, 123f), 0, ScreenUtils.dp2px(context, 10f))
                        val task = GoldTaskHelper.goldTask105.value
                        task?.run {
                            dataBinding.findViewById<RollingTextView>(R.id.gold_text).text = (base_award.toInt().toString())
                            GoldTaskHelper.userInfo.value?.run {
                                val additionGold = getRatioGold(base_award.toInt())
                                if (additionGold==0){
                                    setHint("")
                                }else{
                                    val hint = String.format("+%d金币", additionGold)
                                    setHint(hint)
                                }
                            }
                            tvBnt.text = String.format(activity.getString(R.string.watch_ad_and_get_x_gold), upgrade_award)
                        }
                    } else {
                        tvTag.text = "倒计时结束才能开宝箱"
                        layoutContainer?.visibility = View.GONE
                        tvTag.setPadding(0, ScreenUtils.dp2px(context, 103f), 0, ScreenUtils.dp2px(context, 10f))
                        val task = GoldTaskHelper.goldTask105.value
                        task?.run {
                            tvBnt.text = String.format(activity.getString(R.string.watch_ad_and_get_x_gold), upgrade_award)
                        }
                    }
                }
                tvCountDownTime.text = "${hint}后开"
            }

            2 -> {
                // This state ignores hint: the countdown area shows a fixed prompt, set only when
                // the state is entered.
                if (lastState != GoldTaskCountdown.current().status) {
                    lastState = GoldTaskCountdown.current().status
                    tvTag.text = "倒计时结束，可开启宝箱"
                    layoutContainer?.visibility = View.GONE
                    tvTag.setPadding(0, ScreenUtils.dp2px(context, 103f), 0, ScreenUtils.dp2px(context, 10f))
                    tvCountDownTime.text = "点击开启"
                    tvBnt.text = "开启宝箱"
                }
            }
        }

        //更新当前及下一个宝箱的序号和金币数
        GoldTaskHelper.goldTask105.value?.run {
            // The current box number is today_count and the next is one more, so 5 gives "第5个" and
            // "第6个". Both boxes show the same base_award, and detail must be a non-null
            // GoldTask105.
            tvDay.text = "第${((detail)!! as GoldTask105).today_count}个"
            label.text = base_award.toInt().toString()

            tvDay2.text = "第${((detail)!! as GoldTask105).today_count+1}个"
            label2.text = base_award.toInt().toString()
        }
    }
}
