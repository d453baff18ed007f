/*
 * Dispatches messages by a type fixed at construction, and each type casts target to a different
 * receiver. Type 0 drives a LuckyTaskFragment, 1 a WheelView, 2 a SettingFragment, 3 an i_2, 4 and
 * 5 picture activities, and any other type a MessengerUtils.ServerService. For type 0, a what of
 * 10 or 11 shows the prize dialog; any other what spins the wheel toward the prize in arg1. Each
 * branch casts target without checking, so a target that does not match its type throws
 * ClassCastException. Non-public library members are reached by reflection through callHidden and
 * hiddenField.
 */
package app.welfare.luck

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import ad.gdt.nativead.LogUtils
import app.delegate.DispatchAdapter
import app.lucky.LuckyUpdateListener
import app.tasks.RunnableTask
import app.welfare.AnimationEndListener
import app.scroll.ScrollRunnable
import app.update.UpgradeManager
import com.baidu.oauth.sdkbqt.auth.i_2
import com.blankj.utilcode.util.MessengerUtils
import com.contrarywind.view.WheelView
import com.kq.bjmfdj.data.GoldTask113
import com.kq.bjmfdj.ui.setting.SettingFragment
import com.kq.bjmfdj.ui.welfare.luck.LuckyTaskFragment
import com.luck.picture.lib.PictureBaseActivity
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.luck.picture.lib.PictureMediaScannerConnection
import com.luck.picture.lib.PictureSelectorActivity
import java.io.File
import java.util.concurrent.TimeUnit

class LuckyTaskMessageHandler : Handler {

    /**
     * Selects the branch of handleMessage; it never changes after construction.
     */
    val type: Int
    /**
     * The receiver that the selected branch casts and acts on.
     */
    val target: Any?

    companion object{
        // Names type 0, the lucky wheel fragment branch.
        const val TYPE_UI: Int = 0
    }

    /**
     * Binds to the current thread's Looper, so it throws if that thread has none.
     */
    constructor(type: Int, target: Any?) : super() {
        this.type = type
        this.target = target
    }

    /**
     * Binds to the given looper; the target is stored as a Fragment, but the chosen type still
     * decides the cast.
     */
    constructor(fragment: Fragment, looper: Looper, i: Int) : super(looper) {
        type = i
        target = fragment
    }

    /**
     * Always uses type 1, the WheelView branch.
     */
    constructor(pickerView: WheelView) : super() {
        type = 1
        target = pickerView
    }

    override fun handleMessage(msg: Message) {
        when (type) {
            0 -> {
                super.handleMessage(msg)
                (target as LuckyTaskFragment).let {
                    // 10 and 11: the wheel has stopped; the prize dialog shows the drawn prize
                    if (msg.what == 10 || msg.what == 11) {
                        // Without a loaded task, the prize message is dropped.
                        val task = it.goldTask ?: return
                        val detail = task.detail as GoldTask113?
                        it.controller?.apply {
                            // The prize is the award of the goods entry whose id matches goods_id.
                            // If none matches, or detail or goods is null, it falls back to 0.
                            currentGold = (detail?.goods?.firstOrNull { g -> g.id == detail.goods_id }?.award ?: 0).toString()
                            listener = DispatchAdapter(10, it)
                            goldData = task
                            show()
                            // onCreate shows currentGold only on the dialog's first showing
                            rollingText?.setText(currentGold)
                        }
                        return
                    }
                    if (it.activity != null && it.binding != null) {
                        // Arg1 is treated as 1-based, so 0 gives -1 and the wheel stops at a
                        // random angle.
                        val pSelectIndex: Int = msg.arg1 - 1 //中奖的奖品在礼品列表里面的位置
                        it.binding!!.luckPanLayout.apply {
                            // RandomCount runs from 0 to 11, so turnaroundCount runs from 4 to 15
                            // full turns.
                            val randomCount: Int = (Math.random() * 12).toInt()
                            var turnaroundCount: Int = 4 + randomCount //转盘需要转几圈的随机数
                            val extraDegree: Int //整圈之外需要多转的角度
                            if (pSelectIndex < 0) {
                                //小于0的时候，随机停在一个角度
                                extraDegree = (Math.random() * 360).toInt()
                            } else {
                                val position = rotatePan.currentPosition() //当前停在的位置
                                // When the target lies past the current position, the wheel turns
                                // 360 minus the gap. For example, target 5, position 2 and
                                // itemAngle 45 give 360 - 135 = 225 degrees, with one fewer base
                                // turn (3 to 14).
                                if (pSelectIndex > position) {
                                    turnaroundCount = randomCount + 3
                                    extraDegree = 360 - (pSelectIndex - position) * rotatePan.itemAngle
                                } else if (pSelectIndex < position) {
                                    // For example, target 2, position 5 and itemAngle 45 give 45 *
                                    // 3 = 135 extra degrees.
                                    extraDegree = rotatePan.itemAngle * (position - pSelectIndex)
                                } else {
                                    extraDegree = 0
                                }
                            }
                            val increaseDegree: Int = turnaroundCount * 360 + extraDegree //角度增加量
                            // Integer division makes extraDegree / 360 zero whenever extraDegree
                            // is below 360. Six turns then take 3000 ms.
                            val timeValue: Long = (extraDegree / 360 + turnaroundCount) * 500L //转动时间
                            Log.i("luck", "time = $timeValue, increaseDegree = $increaseDegree")
                            //设置属性动画
                            val startDegree = rotatePan.currentDegree //开始角度
                            val endDegree = increaseDegree + startDegree
                            // Modulo binds before subtraction, so this snaps the end angle down to
                            // an item boundary within its turn, then adds offsetAngle. For
                            // example, 2295 gives 2295 % 360 = 135 and 135 % 45 = 0, so the end is
                            // 2295 plus offsetAngle.
                            val correction: Int =
                                endDegree - endDegree % 360 % rotatePan.itemAngle + rotatePan.offsetAngle
                            val animator = ValueAnimator.ofInt(startDegree, correction)
                            animator.interpolator = AccelerateDecelerateInterpolator()
                            animator.duration = timeValue
                            animator.addUpdateListener(
                                LuckyUpdateListener(
                                    rotatePan,
                                    0
                                )
                            )
                            animator.addListener(AnimationEndListener(1, rotatePan))
                            animator.start()
                            //开始开关设置
                            setDelayTime(100)
                            // The start button stays disabled while the animation runs;
                            // AnimationEndListener is attached to handle the end.
                            setStartBtnEnable(false) //禁用点击
                        }
                    }
                }
            }
            1 -> {
                when (msg.what) {
                    3000 -> (target as WheelView)
                    2000 ->{
                        (target as WheelView).let {
                            it.a()
                            val offset = ((it.p % 0.0f + 0.0f) % 0.0f).toInt()
                            it.r = offset
                            val figure = offset.toFloat()
                            if (figure > 0.0f){
                                it.r = (0.0f - figure).toInt()
                            } else {
                                it.r = -offset
                            }
                            val raw = ScrollRunnable(it, it.r)
                            // The scroll task repeats every 10 ms on the WheelView's executor, and
                            // the returned handle is kept in e.
                            it.e = it.d.scheduleWithFixedDelay(raw,0,10,TimeUnit.MILLISECONDS)
                        }
                    }
                    // Requests a redraw of the WheelView.
                    1000 -> (target as WheelView).invalidate()
                }
            }
            2 -> {
                super.handleMessage(msg)
                // The update dot is changed only when arg1 is 1; it shows while a downloaded
                // package file is present.
                if (msg.arg1 == 1) {
                    //根据是否有更新显示更新提示
                    val s = target as SettingFragment
                    s.binding!!.updateDot.visibility = if (UpgradeManager.getInstance().newPackageFile != null) View.VISIBLE else View.INVISIBLE
                }
            }
            3 -> {
                when (msg.what) {
                    1 -> {
                        // Loading stops before the RunnableTask is posted, so that task runs
                        // afterwards on the view's thread.
                        val webView = target as i_2
                        webView.stopLoading()
                        webView.post(RunnableTask(webView, 1))
                    }
                }
            }
            4 -> {
                super.handleMessage(msg)
                val s = target as PictureExternalPreviewActivity
                when (msg.what) {
                    400 -> LogUtils.show(s, s.getString(2131886659))
                    200 -> {
                        try {
                            // Obj must be a String path or null; for an empty path, only the
                            // dialog is dismissed.
                            val path = msg.obj as String?
                            if (!TextUtils.isEmpty(path)) {
                                var file = File(path!!)
                                // Inserts the image into MediaStore, then starts a scan of the
                                // file and shows a message with its path.
                                MediaStore.Images.Media.insertImage(s.contentResolver, file.absolutePath, file.name, null)
                                PictureMediaScannerConnection(s, file.absolutePath)
                                LogUtils.show(s, s.getString(2131886660) + "\n" + file.absolutePath)
                            }
                            callHidden(PictureBaseActivity::class.java, s, "dismissDialog")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            5 -> {
                super.handleMessage(msg)
                val s = target as PictureSelectorActivity
                when (msg.what) {
                    // A what of 1 hides the activity's dialog and 0 shows it; other values do
                    // nothing.
                    1 ->  callHidden(PictureBaseActivity::class.java, s, "dismissDialog")
                    0 ->  callHidden(PictureBaseActivity::class.java, s, "showPleaseDialog")
                }
            }

            else -> {
                val s: MessengerUtils.ServerService = (target as MessengerUtils.ServerService?)!!
                // The client map is the service's own private map, so registrations made here
                // change what the service itself sees.
                @Suppress("UNCHECKED_CAST")
                val clients = hiddenField(MessengerUtils.ServerService::class.java, s, "mClientMap") as MutableMap<Int, Messenger>
                when (msg.what) {
                    // Clients are keyed by arg1; a repeated key replaces the earlier replyTo.
                    0 -> clients.put(msg.arg1, msg.replyTo)
                    1 -> clients.remove(msg.arg1)
                    2 -> {
                        // The message is forwarded to clients first. It then goes to the local
                        // subscriber registered under the MESSENGER_UTILS key, if any.
                        callHidden(MessengerUtils.ServerService::class.java, s, "sendMsg2Client", msg)
                        // A message with no data bundle stops here, after the send has already run.
                        val data = msg.data ?: return
                        val token = data.getString("MESSENGER_UTILS")
                        if (token != null)
                            ((hiddenField(MessengerUtils::class.java, null, "subscribers") as Map<*, *>)[token] as MessengerUtils.MessageCallback?)?.messageCall(data)
                    }
                    else -> super.handleMessage(msg)
                }
            }
        }
    }

    /** A member the served library keeps non-public (its own handlers call it), by name. */
    private fun callHidden(owner: Class<*>, receiver: Any?, name: String, vararg args: Any?): Any? {
        // Matches on name and argument count only, and takes the first such method; no match
        // throws NoSuchElementException.
        val method = owner.declaredMethods.first { it.name == name && it.parameterTypes.size == args.size }
        method.isAccessible = true
        return method.invoke(receiver, *args)
    }

    /**
     * A null receiver reads a static field; a missing name throws NoSuchFieldException.
     */
    private fun hiddenField(owner: Class<*>, receiver: Any?, name: String): Any? =
        owner.getDeclaredField(name).apply { isAccessible = true }.get(receiver)
}
