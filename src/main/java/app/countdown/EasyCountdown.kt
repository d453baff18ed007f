/*
 * Shows a floating countdown widget with EasyFloat on the current activity, pinned to the right
 * edge at a given height, and keeps it in step with a shared gold-timer state. show2 attaches the
 * activity to GoldFloatController's lazy state and starts runCountdown on a background coroutine.
 * It then builds the float and, once the float is created, wires click listeners and observes
 * stateLiveData so that each status change goes through updateView. pause and resume freeze or
 * start the circular progress animation and set the running flag on the shared displayState.
 */
package app.countdown

import android.animation.ObjectAnimator
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.promo.runCountdown
import com.bumptech.glide.Glide
import com.kq.bjmfdj.R
import app.callback2.ClickListener
import com.kq.bjmfdj.utils.progress.CircularProgressBar
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.yy.mobile.rollingtextview.CharOrder
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.yy.mobile.rollingtextview.RollingTextView

/**
 * Each instance owns one float, named by tag; its view fields stay null until the create callback
 * runs, so pause, resume and updateView touch no views before then.
 */
class EasyCountdown {
    /**
     * Vertical offset handed to setGravity; show2 sets it 20 pixels above locationY, so a
     * locationY of 300 gives 280.
     */
    var gravityY = 0
    var progressBar: CircularProgressBar? = null
    /**
     * show2 replaces this default with the activity's local class name plus the counter, so the
     * second float in "MainActivity" gets the tag "MainActivityGnEasyCountdown2".
     */
    var tag = "GnEasyCountdown"
    /**
     * Set when the float is created and cleared on dismiss; updateView returns early while it is
     * null.
     */
    var rootView: View? = null
    /**
     * Read in the create callback: if it is already true, the new float is hidden at once under
     * its tag.
     */
    var isFloatHidden = false
    var isDismissed = false
    /** Set when a click on the float took the user to the welfare tab (ClickListener kind 10). */
    var navigatedToWelfare = false
    /**
     * Read in the create callback: if it is true when the float finishes creating, resume is
     * called then.
     */
    private var isRunning = false // 正在进行中
    /**
     * Must be set by show2 before updateView reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: AppCompatActivity
    /**
     * Written by updateView; resume returns early while it is OVER or CAN_GET_BUT_NOT_TIMING.
     */
    var state: GoldStatus? =
        GoldStatus.ING // 用户倒计时的状态

    fun show2(
        activity: AppCompatActivity,
        locationY: Int
    ) {
        Log.i("hpm", "GnEasyCountdown --> locationY = $locationY")
        this.mActivity = activity
        // lazyState.value is the one shared object read by the coroutine, the observer and
        // pause/resume; attach is called on it first, with this activity.
        GoldFloatController.lazyState.value.attach(mActivity)
        // The gold timer ticks while the float's screen lives; resume() releases it and pause() holds it.
        mActivity.lifecycleScope.launch(Dispatchers.Default) {
            runCountdown(GoldFloatController.lazyState.value.displayState)
        }
        gravityY = locationY - 20
        // The counter lives in the companion object and is raised by every show2 call on any
        // instance, never reset, so each tag in the process is distinct.
        instanceCounter++
        tag = mActivity.getLocalClassName() + "GnEasyCountdown" + instanceCounter
        // CURRENT_ACTIVITY limits the float to this activity, a null animator gives no show/hide
        // animation, and the layout callback registers number ordering so the rolling text scrolls
        // through digits.
        val easyfloat =
            EasyFloat.with(mActivity).setTag(tag).setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setSidePattern(
                    SidePattern.RESULT_SIDE
                ).setGravity(Gravity.RIGHT, 0, gravityY).setAnimator(null)
                .setLayout(R.layout.layout_easy_countdown) { view ->
                    view.findViewById<RollingTextView>(R.id.rtvTime).addCharOrder(CharOrder.Number)
                }
        easyfloat.setSidePattern(SidePattern.RESULT_SIDE)
            .registerCallback {
                createResult { isCreated, msg, view ->
                    if (isCreated) {
                        rootView = view
                        isDismissed = false
                        if (view != null) {
                            view.findViewById<View>(R.id.reward_layout).visibility = View.VISIBLE
                            progressBar = view.findViewById(R.id.progressBar)
                            // A tap takes the user to the welfare tab (ClickListener kind 10).
                            val onClick = ClickListener(10, this@EasyCountdown)
                            view.findViewById<TextView>(R.id.tv_customer_name).setOnClickListener(onClick)
                            view.findViewById<View>(R.id.reward_layout).setOnClickListener(onClick)
                            // Observation is bound to the activity's lifecycle; only the four
                            // listed statuses reach updateView, and any other status leaves the
                            // view unchanged.
                            GoldFloatController.lazyState.value.stateLiveData.observe(mActivity) { value ->
                                when (value.state) {
                                    GoldStatus.ING, GoldStatus.OVER, GoldStatus.CAN_GET_BUT_NOT_TIMING, GoldStatus.CAN_GET -> {
                                        updateView(
                                            this@EasyCountdown,
                                            ConfigFlags(value.state, 0)
                                        )
                                    }
                                    else -> Unit
                                }
                            }
                        }
                        if (isFloatHidden) {
                            isFloatHidden = true
                            if (rootView != null) {
                                EasyFloat.hide(tag)
                            }
                        }
                        if (isRunning) {
                            resume()
                        }
                    }
                }
                show { }
                hide { }
                // Clearing rootView makes later updateView calls return early instead of changing
                // a removed view.
                dismiss {
                    rootView = null
                }
                touchEvent { view, motionEvent -> }
                drag { view, motionEvent -> }
                dragEnd { }
            }.show()
    }

    /*暂停进度*/
    fun pause() {
        isRunning = false
        GoldFloatController.lazyState.value.displayState.running = true
        progressBar?.let { pb ->
            if (pb.isAnimating) {
                val animator = progressBar!!.animator
                if (animator != null) {
                    progressBar!!.isAnimating = false
                    animator.pause()
                }
            }
        }
    }

    /**
     * 恢复进度
     */
    fun resume() {
        if (state == GoldStatus.OVER || state == GoldStatus.CAN_GET_BUT_NOT_TIMING) {
            return
        }
        isRunning = true
        progressBar?.let { pb ->
            if (pb.isStart) {
                if (!pb.isAnimating) {
                    val animator = progressBar!!.animator
                    if (animator != null) {
                        progressBar!!.isAnimating = true
                        animator.resume()
                    }
                }
            } else {
                pb.isStart = true
                // 开始动画
                if (!pb.isAnimating) {
                    pb.isAnimating = true
                    val animation =
                        ObjectAnimator.ofFloat(pb, "progress", 0.0f, 2.0f)
                    // 动画变化间隔可为整数，也可以为浮点数
                    progressBar!!.animator = animation
                    // One cycle lasts 60000 ms, one minute, and restarts from 0 forever.
                    animation.duration = (60000 * 1).toLong()
                    animation.repeatCount = Animation.INFINITE
                    animation.repeatMode = ObjectAnimator.RESTART
                    animation.start()
                }
            }
            GoldFloatController.lazyState.value.displayState.running = false
            isRunning = false
        }
    }

    companion object {
        var instanceCounter = 0 // 通过它来记录悬浮窗的下标
        /**
         * Static, so the observer passes the instance explicitly; it also records the new status
         * on that instance.
         */
        fun updateView(
            runningCountdown: EasyCountdown,
            configFlags: ConfigFlags
        ) {
            // If it returns here, state is not updated, so resume's check sees the last status
            // that was actually applied.
            val viewToUpdate = runningCountdown.rootView ?: return
            runningCountdown.state = configFlags.state
            val activity = runningCountdown.mActivity
            // This image is reloaded into reward_mini_img on every call, before the branch by
            // status.
            Glide.with(activity)
                .load(R.drawable.background_red)
                .into(viewToUpdate.findViewById<ImageView>(R.id.reward_mini_img))
            // 按状态的序号切换显示
            when (configFlags.state.ordinal) {
                0 -> {
                    viewToUpdate.findViewById<RollingTextView>(R.id.rtvTime).visibility = View.VISIBLE
                    viewToUpdate.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
                    viewToUpdate.findViewById<TextView>(R.id.tv_customer_name).visibility = View.GONE
                    viewToUpdate.findViewById<ImageView>(R.id.check_img).visibility = View.GONE
                    viewToUpdate.findViewById<ImageView>(R.id.reward_mini_img).visibility = View.VISIBLE
                    Glide.with(activity)
                        .load(R.drawable.failed_mini_img)
                        .into(viewToUpdate.findViewById<ImageView>(R.id.failedOrClose_img))// 失败的图标
                }
                // Ordinals 1 and 4 share one layout: timer, progress and label visible, with the
                // label set to "立即领取".
                1, 4 -> {
                    viewToUpdate.findViewById<RollingTextView>(R.id.rtvTime).visibility = View.VISIBLE
                    viewToUpdate.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
                    Glide.with(activity)
                        .load(R.drawable.failed_mini_img)
                        .into(viewToUpdate.findViewById<ImageView>(R.id.failedOrClose_img))// 失败的图标
                    viewToUpdate.findViewById<ImageView>(R.id.reward_mini_img).visibility = View.VISIBLE
                    viewToUpdate.findViewById<TextView>(R.id.tv_customer_name).visibility = View.VISIBLE
                    viewToUpdate.findViewById<TextView>(R.id.tv_customer_name).text = "立即领取"
                    viewToUpdate.findViewById<ImageView>(R.id.check_img).visibility = View.GONE
                }
                // The only branch that hides the timer and progress; it sets the mipmap directly
                // rather than through Glide.
                2 -> {
                    viewToUpdate.findViewById<RollingTextView>(R.id.rtvTime).visibility = View.GONE
                    viewToUpdate.findViewById<View>(R.id.progressBar).visibility = View.GONE
                    viewToUpdate.findViewById<ImageView>(R.id.check_img).visibility = View.VISIBLE
                    viewToUpdate.findViewById<ImageView>(R.id.failedOrClose_img).setImageResource(R.mipmap.ic_earn_money_empty)
                    viewToUpdate.findViewById<ImageView>(R.id.reward_mini_img).visibility = View.GONE
                    viewToUpdate.findViewById<TextView>(R.id.tv_customer_name).visibility = View.GONE
                }
                // The same layout as 1 and 4 except for the label text.
                3 -> {
                    viewToUpdate.findViewById<RollingTextView>(R.id.rtvTime).visibility = View.VISIBLE
                    viewToUpdate.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
                    viewToUpdate.findViewById<ImageView>(R.id.check_img).visibility = View.GONE
                    Glide.with(activity)
                        .load(R.drawable.failed_mini_img)
                        .into(viewToUpdate.findViewById<ImageView>(R.id.failedOrClose_img))// 失败的图标
                    viewToUpdate.findViewById<ImageView>(R.id.reward_mini_img).visibility = View.VISIBLE
                    viewToUpdate.findViewById<TextView>(R.id.tv_customer_name).visibility = View.VISIBLE
                    viewToUpdate.findViewById<TextView>(R.id.tv_customer_name).text = "登录赚钱"
                }
            }
            // The number shown is always configFlags.progress; the observer above passes 0, so the
            // rolling text reads "0" after every status update.
            viewToUpdate.findViewById<RollingTextView>(R.id.rtvTime)?.setText(configFlags.progress.toString())
        }
    }
}
