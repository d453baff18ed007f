/*
 * Shows a non-cancelable reward popup that reports coins or cash just earned and offers buttons to
 * watch a reward video for more. onCreate inflates the layout, caches its views, starts the sound
 * player and registers the ad callbacks. show() then calls bindData, which fills those views from
 * goldData. bindData picks one of three layouts by base_id: a card-flip task (103), a repeated
 * task (113), or a plain award with an optional upgrade offer. Button clicks go to
 * ViewClickHandler with an integer code, and loadAd starts the reward video that fits the bound
 * task.
 */
package app.dialog2

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads.AdEventDispatcher
import app.ads2.AdLoader
import app.welfare.factory.AppConfig
import app.ads2.EventHolder
import app.ads.adapter.AdListenerAdapter
import app.callback.ActionCallback
import app.callback2.ObserverFunctionWrapper
import app.remote.GoldTaskHelper
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldBaseData
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask103
import com.kq.bjmfdj.data.GoldTask113
import com.kq.bjmfdj.data.NextAward
import com.yy.mobile.rollingtextview.RollingTextView
import com.yy.mobile.rollingtextview.strategy.Strategy

class RewardDialog(val fragment: Fragment) : Dialog(fragment.requireContext()) {

    /**
     * Set in onCreate; reading it before the dialog is first created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: View
    var actionButton: TextView? = null
    var rollingText: RollingTextView? = null
    var adContainer: FrameLayout? = null
    var unitText: TextView? = null
    var titleText: TextView? = null
    var secondaryButton: TextView? = null
    var extraButtons: LinearLayout? = null
    var goldData: GoldBaseData? = null
    /**
     * Delegates to goldData through a property reference, so reading or writing mData reads or
     * writes goldData itself.
     */
    var mData by this::goldData
    var additionText: TextView? = null

    /**
     * A nonzero value makes bindData load a banner into adContainer and is passed on as that
     * load's style; zero skips the banner.
     */
    var adStyle: Int = 0
    var adLoaded = false
    var sdkReady = false
    /**
     * Set by loadAd for card tasks: true when the video was requested with a nonzero style.
     */
    var isVideoReward = false
    /**
     * When set, the general branch of bindData shows nextAward.award and next_award instead of the
     * data's own values. show() and dismiss() both clear it.
     */
    var nextAward: NextAward? = null
    /**
     * Integer text shown before binding and used as the amount for base_id 113 and 114. Because
     * bindData calls toInt() on it, it must hold an integer.
     */
    var currentGold: String = "0"
    var listener: TaskListener? = null

    /**
     * Created in onCreate; bindData starts it for every branch except the card-flip one.
     */
    var soundPlayer: MediaPlayer? = null

    val adManager = EventHolder()
    val clickListenerHolder = AdLoader()

    /**
     * Card total before the latest flip. It is only written when the hundreds or thousands card
     * has status 1.
     */
    var preSchedule = ""
    var schedule = ""

    fun bindData(data: GoldBaseData) {
        goldData = data

        // Card-flip task. The number of flipped cards decides the labels, the click codes and
        // whether the bonus line appears.
        if (goldData?.base_id == 103) {
            // 1: tens card next, 2: hundreds card next, 3: hundreds flipped, 4: thousands flipped
            var state = 1
            if (goldData is GoldTask<*> && (goldData as GoldTask<*>).detail is GoldTask103) {
                val task = (goldData as GoldTask<*>).detail as GoldTask103?
                if (task != null) {
                    titleText?.text = "当前已翻出"
                    unitText?.text = "金币"
                    schedule = task.schedule.toString()
                    rollingText?.setText(schedule)

                    val cardTasks = task.detail
                    if (cardTasks != null) {
                        val unitAmount = cardTasks.units?.coin ?: 0
                        val tensAmount = (cardTasks.tens?.coin ?: 0) * 10
                        val hundredsAmount = (cardTasks.hundreds?.coin ?: 0) * 100

                        val unitStatus = cardTasks.units?.status ?: 0

                        // The checks run from the lowest card to the highest, so the highest
                        // flipped card wins. For example, tens=1, hundreds=1, thousands=0 gives
                        // state 3.
                        state = if (cardTasks.tens?.status == 1) 2 else 1
                        if (cardTasks.hundreds?.status == 1) {
                            // Total before the hundreds flip is the units coin plus ten times the
                            // tens coin. For example, units 3 and tens 5 give 3 + 50 = 53.
                            preSchedule = (unitAmount + tensAmount).toString()
                            Log.i("zwt", "loadCardTask --> mPreSchedule = $preSchedule")
                            state = 3
                        }
                        if (cardTasks.thousands?.status == 1) {
                            // With the thousands card flipped, the hundreds coin times 100 is
                            // added as well. For example, 3 + 50 + 200 = 253.
                            preSchedule = (unitAmount + tensAmount + hundredsAmount).toString()
                            Log.i("zwt", "loadCardTask --> mPreSchedule = $preSchedule")
                            state = 4
                        }
                    }

                    // 4 and 0 are View.INVISIBLE and View.VISIBLE, so the second button only shows
                    // once at least the tens card is flipped.
                    secondaryButton?.visibility = when (state) {
                        1 -> 4
                        else -> 0
                    }

                    when (state) {
                        1 -> {
                            actionButton?.text = "看视频继续翻十位卡"
                            actionButton?.setOnClickListener(ViewClickHandler(this, 14))
                        }
                        2 -> {
                            actionButton?.text = "看视频继续翻百位卡"
                            actionButton?.setOnClickListener(ViewClickHandler(this, 1))
                        }
                        3 -> {
                            actionButton?.text = "看视频重翻百位卡"
                            secondaryButton?.text = "看视频继续翻千位卡"
                            actionButton?.setOnClickListener(ViewClickHandler(this, 2))
                            secondaryButton?.setOnClickListener(ViewClickHandler(this, 3))
                        }
                        else -> {
                            secondaryButton?.text = "开心收下"
                            Log.i("zwt", "loadCardTask --> 翻出千位")
                            secondaryButton?.setOnClickListener(ViewClickHandler(this, 4))
                            actionButton?.text = "看视频重翻千位卡"
                            actionButton?.setOnClickListener(ViewClickHandler(this, 5))
                        }
                    }
                }
            }

            // State rises above 1 only when schedule was set from a GoldTask103 above, so toInt()
            // runs only on that value. A bonus of zero hides the line.
            if (state > 1) {
                // 显示加成金币值
                GoldTaskHelper.userInfo.value?.getRatioGold(schedule.toInt())?.let { addGoldNum ->
                    if (addGoldNum != 0) {
                        val goldStr = String.format("+%d金币", addGoldNum)
                        setAdditionText(goldStr)
                    } else {
                        setAdditionText("")
                    }
                }
            } else {
                setAdditionText("")
            }
        } else if (goldData != null && goldData?.base_id == 113) {
            GoldTaskHelper.userInfo.value?.getRatioGold(currentGold.toInt())?.let {
                if (it != 0) {
                    val str = String.format("+%d金币", it)
                    setAdditionText(str)
                } else setAdditionText("")
            }

            val task = goldData
            if (task != null) {
                // Casts without a check, so any base_id 113 entry must be a GoldTask whose detail
                // is a GoldTask113 or null.
                val task113 = (task as GoldTask<*>).detail as GoldTask113?
                if (task113 != null) {
                    soundPlayer?.start()
                    // With no tries left, only a single acknowledge button shows. Otherwise that
                    // button is hidden and the extra button row takes the clicks.
                    if (task113.residue_times == 0) {
                        unitText?.text = "金币"
                        secondaryButton?.visibility = View.INVISIBLE
                        extraButtons?.visibility = View.INVISIBLE
                        actionButton?.visibility = View.VISIBLE
                        actionButton?.text = "知道了"
                        actionButton?.setOnClickListener(ViewClickHandler(this, 12))
                    } else {
                        unitText?.text = "金币"
                        secondaryButton?.visibility = View.INVISIBLE
                        actionButton?.visibility = View.INVISIBLE
                        extraButtons?.visibility = View.VISIBLE
                        extraButtons?.setOnClickListener(ViewClickHandler(this, 13))
                    }
                }
            }
        } else {
            soundPlayer?.start()
            if (nextAward == null) {
                // base_id 114 shows currentGold instead of base_award.
                if (goldData == null || goldData?.base_id != 114) {
                    // award_type 1 is shown with two decimals and no bonus line (1.5 becomes
                    // "1.50"). Any other type is truncated to an integer (12.9 becomes "12") and
                    // may get a bonus.
                    if (data.award_type == 1) {
                        rollingText?.let {
                            rollingText?.setText(String.format("%.2f", data.base_award))
                        }
                        setAdditionText("")
                    } else {
                        rollingText?.let {
                            rollingText?.setText(String.format("%d", data.base_award.toInt()))
                        }
                        GoldTaskHelper.userInfo.value?.getRatioGold(data.base_award.toInt())?.let {
                            if (it != 0) {
                                val str = String.format("+%d金币", it)
                                setAdditionText(str)
                            } else setAdditionText("")
                        }
                    }
                } else {
                    rollingText?.setText(currentGold)
                    GoldTaskHelper.userInfo.value?.getRatioGold(currentGold.toInt())?.let {
                        if (it != 0) {
                            val str = String.format("+%d金币", it)
                            setAdditionText(str)
                        } else setAdditionText("")
                    }
                }
            } else {
                rollingText?.let {
                    rollingText?.setText(String.format("%d", nextAward!!.award))
                }
                GoldTaskHelper.userInfo.value?.getRatioGold(nextAward!!.award)?.let {
                    if (it != 0) {
                        val str = String.format("+%d金币", it)
                        setAdditionText(str)
                    } else setAdditionText("")
                }
            }
            adContainer?.visibility = View.GONE
            actionButton?.let {
                // The label is formatted with upgrade_award, or with nextAward.next_award when a
                // follow-up award is set.
                it.text = String.format(
                    fragment.getString(R.string.show_ad_receive),
                    if (nextAward == null) data.upgrade_award else nextAward!!.next_award
                )
            }
            // A system font scale above 1 shrinks the label to 12sp so it stays within the button.
            if (context.resources.configuration.fontScale > 1) {
                actionButton?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            } else {
                actionButton?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            // This default listener can be replaced twice below. When both conditions hold, code 7
            // is the one that remains.
            actionButton?.setOnClickListener(ViewClickHandler(this, 0))
            if (data.upgrade_award == 0) {
                actionButton?.text = "继续赚钱"
                actionButton?.setOnClickListener(ViewClickHandler(this, 6))
            }
            if (nextAward != null && nextAward!!.next_award == 0) {
                actionButton?.text = "继续赚钱"
                actionButton?.setOnClickListener(ViewClickHandler(this, 7))
            }
            // Coins when the type is 2 or a follow-up award is shown, otherwise cash.
            unitText?.text = if (data.award_type == 2 || nextAward != null) "金币" else "元"
        }
        clickListenerHolder.callback = AdListenerAdapter(5, this)

        // Dialog.findViewById needs the content view that onCreate sets. show() makes sure of that
        // by calling super.show() before bindData.
        findViewById<View>(R.id.jinbi_sign_cancel).setOnClickListener(ViewClickHandler(this, 8))

        // adLoaded records whether this binding requested a banner, so it is reset on every bind.
        if (adStyle != 0) {
            adContainer?.let {
                clickListenerHolder.loadAd("YOUR_AD_CODE_ID", context, it, true, adStyle)
            }
            adLoaded = true
        } else {
            adLoaded = false
        }
    }

    /**
     * Does nothing without bound data. Types other than GoldTask can only load the upgrade video.
     */
    fun loadAd(style: Int) {
        val task = goldData ?: return

        if (task !is GoldTask<*>) {
            task.upgrade_ad_id?.let {
                adManager.loadRewardVideo(
                    fragment.requireActivity(),
                    it,
                    task,
                    1
                )
            }
            return
        }

        // Card-flip tasks that have a base ad use it with the requested style. Every other case
        // falls back to the upgrade ad, and nothing loads when that is null too.
        if (task.detail is GoldTask103 && task.base_ad_id != null) {
            isVideoReward = style != 0
            adManager.loadRewardVideo(
                fragment.requireActivity(),
                task.base_ad_id!!,
                task,
                0,
                0,
                style
            )
        } else if (task.upgrade_ad_id != null) {
            adManager.loadRewardVideo(
                fragment.requireActivity(),
                task.upgrade_ad_id!!,
                task,
                1
            )
        }
    }

    /**
     * Clearing nextAward makes the next bind show the data's own award, not a stale follow-up.
     */
    override fun dismiss() {
        super.dismiss()
        nextAward = null
    }

    /**
     * An empty string sets the view to GONE rather than blank, so the layout collapses the space.
     */
    fun setAdditionText(number: String) {
        Log.i("zwt","setAdditionTv number ="+number);
        if(!TextUtils.isEmpty(number)) {
            additionText?.text = number
            additionText?.visibility = View.VISIBLE
        } else {
            additionText?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transparent window background lets the layout's own shape show. Together with the
        // two flags below and onKeyDown, only the dialog's own buttons can close it.
        dataBinding = layoutInflater.inflate(R.layout.dialog_layout_jinbi, null, false)
        setContentView(dataBinding)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        titleText = dataBinding.findViewById(R.id.jinbi_congratulations)
        unitText = dataBinding.findViewById(R.id.jinbi_text)
        secondaryButton = dataBinding.findViewById(R.id.jinbi_sign)
        actionButton = dataBinding.findViewById(R.id.jinbi_get_money)
        extraButtons = dataBinding.findViewById(R.id.llExtBtn)
        additionText = dataBinding.findViewById(R.id.jinbi_sign_addition)
        // Same font-scale rule as the action button: the bonus line drops to 10sp on enlarged
        // fonts.
        if (fragment.resources.configuration.fontScale > 1) {
            additionText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }

        dataBinding.findViewById<ImageView>(R.id.jinbiDismiss).setOnClickListener(ViewClickHandler(this, 9))

        adContainer = dataBinding.findViewById(R.id.jinbi_sign_ad_container)
        (AppConfig.instance.value as AppConfig).applyRoundedClip(adContainer)
        soundPlayer = MediaPlayer.create(context, R.raw.jinbi_sound)

        // Rolling from the old to the new digits lasts 500 ms. The added letter order lets letters
        // animate as well as digits.
        rollingText = dataBinding.findViewById<RollingTextView>(R.id.rollingText)?.apply {
            setAnimationDuration(500L)
            charStrategy = Strategy.NormalAnimation()
            addCharOrder("abcdefghijklmnopqrstuvwxyz")
            animationInterpolator = AccelerateDecelerateInterpolator()
            addAnimatorListener(RollingAnimatorListener(1))
        }

        titleText?.text = "恭喜你获得"
        unitText?.text = "元"
        secondaryButton?.visibility = View.INVISIBLE
        // These are defaults; bindData overwrites the title, unit and amount when it runs.
        rollingText?.setText(currentGold)

        // Tied to the fragment's view lifecycle, so the observer is removed when that view is
        // destroyed. viewLifecycleOwner throws if the fragment has no view at this point.
        GoldTaskHelper.refreshLive.observe(
            fragment.viewLifecycleOwner,
            ObserverFunctionWrapper(ActionCallback(17, this), 0.toShort())
        )

        val dataCallback = CardTaskCallback(this)
        val eventCallback = AdEventDispatcher(8, this)
        // Registered here so that any later loadAd call already has its result and event
        // callbacks.
        adManager.setCallback(dataCallback, eventCallback)

        // Temporary handlers; bindData replaces both with listeners specific to the task.
        actionButton?.setOnClickListener(ViewClickHandler(this, 10))
        secondaryButton?.setOnClickListener(ViewClickHandler(this, 11))

        val windowImage = dataBinding.findViewById<ImageView>(R.id.jinbi_window_image)
        val observer = windowImage.viewTreeObserver
        // The listener gets the image view, so the image is handled once layout has measured it.
        observer.addOnGlobalLayoutListener(GlobalLayoutListener(windowImage, this, 1))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the first back press; only repeated key events reach the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun show() {
        // Showing a window on a finishing or destroyed activity would fail, so the call returns
        // silently instead.
        val activity = fragment.activity ?: return
        if (activity.isDestroyed || activity.isFinishing) return
        // super.show() triggers onCreate on first use, so the views exist before bindData fills
        // them. Without goldData the dialog shows its defaults.
        super.show()
        val task = goldData ?: return
        nextAward = null
        bindData(task)
    }
}
