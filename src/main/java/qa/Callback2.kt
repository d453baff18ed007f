/*
 * Adapts a single object to many callback, factory and helper interfaces: each instance stores an
 * integer `kind` and an untyped `target`, and most methods cast `target` to the type they need,
 * branching on `kind` when one method serves several screens. Its work includes dialog clicks,
 * crop-view scroll gestures, task and login result callbacks, device-ID lookups over a binder or a
 * content provider, event JSON building, byte encryption, a 5-bit alphabet encoder, loader
 * factories and copying a stream to a file. `target` is the only state kept between calls. The
 * caller must build each instance with a `target` of the right type for the methods it will call,
 * because a mismatch throws at the cast.
 */
package qa

import action.DefaultPositiveAction
import actions.ActionEvent
import adapter.StringAdapter
import adapter.StringMapper
import applog.AppLogEngine
import app.common.AppViewModel
import applog.CustomEvent
import applog.EventRecord
import app.storage.KeyValueStore
import applog.LaunchEvent
import oaid.OaidProvider
import app.callback.OaidResult
import applog.ProfileEvent
import applog.SimpleEvent
import applog.SupportCheck
import applog.TerminateEvent
import applog.TraceEvent
import applog.TypedEvent
import binder.ServiceBinder
import bits.BitArray
import bits.FieldSpec
import app.crash.util.CrashUtils
import crypto.StreamCipher
import deviceid.DeviceIdManager
import deviceid.DeviceIdManagerProxy
import deviceid.DeviceIdManagerStub
import dialog.AgreementCallback
import app.dialog2.AgreementDialog
import app.dialog2.InfoDialog
import app.dialog2.WithdrawFailDialog
import encoder.DataEncoder
import encoder.EncodeOptions
import app.remote.GoldTaskHelper
import app.delegate.DispatchAdapter
import app.remote.GoldTaskResult
import app.remote.ViewModelHolder
import helper.ToastHolder
import keys.KeyMaterial
import listener.ResultListener
import loader.CachingLoader
import loader.ContentUriLoader
import loader.Loader
import loader.LoaderCache
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.UriFetcherFactory
import logging.ClientUdidStore
import logging.LogManager
import memory.BytePool
import oaid.ServiceConnector
import pool.PoolEntry
import app.callback3.CallbackRouter
import state.StateHolder
import status.StatusSource
import app.welfare.GoldTaskCountdown
import app.welfare.WelfareDismissListener
import crop.ScrollListener

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask114
import com.kq.bjmfdj.data.GoldTask115
import com.kq.bjmfdj.ui.login.LoginFragment
import com.kq.bjmfdj.ui.setting.feedback.FeedBackFragment
import com.kq.bjmfdj.ui.setting.logout.LogoutFragment
import com.kq.bjmfdj.ui.userInfo.UserinfoFragment
import com.kq.bjmfdj.ui.welfare.average.AverageTaskFragment
import com.kq.bjmfdj.ui.welfare.order.OrderTaskFragment
import com.kq.bjmfdj.ui.welfare.treasure.TreasureTaskFragment
import com.kq.bjmfdj.wxapi.WXEntryActivity
import com.yalantis.ucrop.PictureMultiCuttingActivity
import com.yalantis.ucrop.UCropActivity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.Arrays
import java.util.HashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * `kind` picks the branch inside multi-purpose methods, and `target` is kept as Any? and cast
 * again on every call. Both are public, so code outside this class can retarget an instance after
 * it is built.
 */
class Callback2(
    val kind: Int,
    var target: Any?,
) : AgreementCallback, ResultListener, StatusSource, OaidProvider, ServiceBinder, LoaderFactory, DataEncoder,
    UriFetcherFactory, ScrollListener, StringAdapter, ClientUdidStore {
    /**
     * Picks a default target that matches the methods each kind uses. Kind 12 gets the LoaderCache
     * that build wraps, kind 19 gets the empty deque that returnToPool fills, and every other kind
     * gets the SupportCheck that isAvailable consults.
     */
    constructor(kind: Int) : this(kind, when (kind) {
        12 -> LoaderCache(7)
        19 -> ArrayDeque<PoolEntry>(0)
        else -> SupportCheck(3)
    })

    /**
     * The flag has no effect on state. Target starts out null, so it must be assigned before any
     * method that casts it to a non-null type, or that cast throws.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)


    /**
     * The lock serialises offers, because ArrayDeque is not thread-safe. Clearing data and extra
     * first means a pooled entry holds no references while it waits to be reused.
     */
    @Synchronized
    fun returnToPool(entry: PoolEntry) {
        entry.data = null
        entry.extra = null
        (target as ArrayDeque<PoolEntry>).offer(entry)
    }


    /**
     * Follows the usual binder pattern. A null binder gives null, an in-process implementation is
     * returned as-is, and anything else is wrapped in a proxy whose remote is the binder, so calls
     * go across processes.
     */
    override fun asInterface(binder: IBinder?): Any? {
        val stubState = DeviceIdManagerStub.state

        if (binder == null) return null

        // On Android this returns non-null only when the binder object lives in the caller's
        // process.
        val ii = binder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager")

        if (ii != null && ii is DeviceIdManager) return ii
        else {
            val d1 = DeviceIdManagerProxy()
            d1.remote = binder
            return d1
        }
    }

    /**
     * Writes to the same "clientudid" key that getClientUdid reads. The value must be a String, or
     * the cast throws.
     */
    override fun saveClientUdid(o: Any?) {
        val it = o as String
        (target as KeyValueStore).putString("clientudid", it)
    }

    /**
     * Kind 3 stores the chosen value on the user-info screen, kind 7 refreshes the order reminder,
     * and every other kind drives the logout verification-code flow.
     */
    override fun onPositiveClick(s: String) {
        when (kind) {
            3 -> {
                val b = target as UserinfoFragment
                b.mUserinfoViewModel.selectedValue.value = s
                b.refreshUserInfo()
            }
            7 -> {
                val b = target as OrderTaskFragment
                // When the permission check with argument 10 fails, this click does nothing
                // further.
                if (b.checkPermission(10)) {
                    b.updateReminder()
                }
            }
            else -> {
                val b = target as LogoutFragment
                // The value "1" resets the resend countdown. It zeroes the remaining time,
                // restores the button text and makes it clickable, then cancels and drops the
                // timer. It returns without sending a code. TextUtils.equals also accepts a null
                // argument.
                if (TextUtils.equals(s, "1")) {
                    val f1 = b.countdownTimer
                    if (f1 != null) {
                        f1.remainingMillis = 0L //设置当前验证码的有效时间
                        val editText2 = b.verifyCodeDialog?.getCodeEditText()
                        editText2?.rightTv?.text = "发送验证码"
                        b.verifyCodeDialog?.getCodeEditText()?.rightTv?.isClickable = true
                        b.countdownTimer?.cancel()
                        b.countdownTimer = null
                    }
                    return
                }
                val f1 = b.countdownTimer
                // A timer that exists and has reached zero shows the agreement dialog, which is
                // built on first use and reused afterwards. When there is no timer, or the timer
                // is still counting, a code is sent right away.
                if (f1 != null && f1.remainingMillis == 0L) {
                    if (b.agreementDialog == null) {
                        b.agreementDialog = AgreementDialog(b.requireContext()).apply {
                            title = b.getString(2131886440)
                            message = b.getString(2131886437)
                            b.getString(2131886438)
                            showNo = true
                            yes = b.getString(2131886439)
                            noColor = ContextCompat.getColor(b.requireContext(), 2131035134)
                            yesColor = ContextCompat.getColor(b.requireContext(), 2131035093)
                            res = CallbackRouter(5, b)
                        }
                    }
                    b.agreementDialog?.show()
                } else {
                    LogoutFragment.sendVerifyCode(b)
                }
            }
        }
    }

    /**
     * Kind 7 ignores the negative click. The default branch needs the fragment to be attached,
     * because requireActivity throws otherwise.
     */
    override fun onNegativeClick(s: String) {
        when (kind) {
            3 -> {
                val b = target as UserinfoFragment
                val it = b.mUserinfoViewModel
                it.selectedValue.value = s
                b.refreshUserInfo()
            }
            7 -> {}
            else -> {
                val b = target as LogoutFragment
                val t = b.mLoginViewModel
                val activity = b.requireActivity()
                t.launchLogout(s, activity)
            }
        }
    }

    /**
     * Kind 20 targets the multi-image crop screen and every other kind targets the single-image
     * crop screen. The same split holds in onScroll and onScrollStart.
     */
    override fun onScrollEnd() {when (kind) {20 -> (target as PictureMultiCuttingActivity).G.setImageToWrapCropBounds(true); else -> (target as UCropActivity).C.setImageToWrapCropBounds(true) } }
    /**
     * For kind 20, the scroll delta turns into a scale change of (max − min) / 15000 × delta
     * around the crop-rect centre. With max 10, min 1 and delta 300, that is 9 / 15000 × 300 =
     * 0.18. Other kinds pass delta / 42 to their crop view instead.
     */
    override fun onScroll(f1: Float) {when (kind) {
        20 -> {val b = target as PictureMultiCuttingActivity
            if (f1 > 0) {
                val currentScale = b.G.getCurrentScale()
                val scale = (b.G.getMaxScale() - b.G.getMinScale()) / 15000.0f * f1
                val currentScale2 = currentScale + scale
                val cropRect = b.G.p //裁剪区域
                b.G.k(currentScale2, cropRect.centerX(), cropRect.centerY())
            } else {
                val currentScale3 = b.G.getCurrentScale()
                val scale2 = (b.G.getMaxScale() - b.G.getMinScale()) / 15000.0f * f1
                val currentScale4 = currentScale3 + scale2
                val cropRect2 = b.G.p //裁剪区域
                val currentX = cropRect2.centerX()
                val currentY = cropRect2.centerY()
                // A negative delta is applied only while the new scale stays at or above the
                // minimum, and it is passed as a ratio. With current 2 and delta −300, the new
                // scale is 1.82, so the ratio passed is 0.91.
                if (currentScale4 >= b.G.getMinScale()) {
                    b.G.j(currentScale4 / b.G.getCurrentScale(), currentX, currentY)
                }
            }}
        else -> (target as UCropActivity).C.i(f1 / 42) } }
    override fun onScrollStart() {when (kind) { 20 -> (target as PictureMultiCuttingActivity).G.f(); else -> (target as UCropActivity).C.f() } }



    /**
     * Sends transaction code 2 carrying the interface token and this app's package name, then
     * reads back a string. A null manager gives null. A non-null manager must be the proxy built
     * by asInterface, or the cast throws.
     */
    @Throws(RemoteException::class)
    override fun queryOaidFromService(o: Any?): Any? {
        val f1 = o as DeviceIdManager?

        if (f1 == null) return null
        else {
            val packageName = ((target as ServiceConnector).context as Context).packageName

            val d1 = f1 as DeviceIdManagerProxy

            val parcel = Parcel.obtain()
            val parcel1 = Parcel.obtain()
            try {
                parcel.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager")
                parcel.writeString(packageName)
                if (!d1.remote.transact(2, parcel, parcel1, 0)) {
                    val stubState = DeviceIdManagerStub.state
                }
                // This rethrows any exception that the service wrote into the reply, before the
                // string is read. The finally block recycles both parcels on every path.
                parcel1.readException()
                return parcel1.readString()
            } finally {
                parcel1.recycle()
                parcel.recycle()
            }
        }
    }


    /**
     * Without a mapper, the input string comes back unchanged. Otherwise the mapper receives the
     * input and s, in that order.
     */
    override fun applyTransform(o: Any?, s: String, mapper: StringMapper?): String {
        val str = o as String
        return if (mapper != null) mapper.map(str, s) else str
    }



    override fun accept(o: Any?) {when (kind) {
        // Kind 4 always runs onResult first. Only a true result then starts the task by its
        // base_id and marks it reported. A null task makes the !! throw.
        4 -> {val booleanValue = o as Boolean; val h = target as GoldTaskCountdown; h.onResult?.invoke()
            if (booleanValue) {GoldTaskHelper.runWithIndex(ViewModelHolder.viewModel, h.task!!.base_id); h.reported = true } }
        // Kind 5 acts only on a successful result whose data is a GoldTask with a GoldTask114
        // detail. It binds the task first and then reads taskStatus. Status 4 shows an InfoDialog,
        // which is built on first use.
        5 -> {val h1 = o as GoldTaskResult
            if (h1.success) {val b1 = h1.goldData
                if (b1 != null && b1 is GoldTask<*>) {val task = b1
                    if (task.detail is GoldTask114) {val b = target as AverageTaskFragment; b.bindTask(task)
                        if (b.taskStatus == 4) {  if (b.tracker == null) {
                            b.tracker = InfoDialog(b.requireContext())
                        }
                            b.tracker?.show()  }
                        // Status 6 shows the real award as text, so an award of 50 becomes "50".
                        // The presenter is filled in, its sound starts, and it is shown only if a
                        // presenter already exists.
                        if (b.taskStatus == 6) {val detail = task.detail as GoldTask114?
                            val s = java.lang.String.valueOf(detail?.real_award)
                            val rewardDialog = b.presenter
                            if (rewardDialog != null) {
                                rewardDialog.currentGold = s
                                rewardDialog.rollingText?.setText(s)
                                rewardDialog.soundPlayer?.start()
                                b.presenter?.listener = DispatchAdapter(9, b)
                                val currentTask = b.goldTask
                                if (currentTask != null) {
                                    b.presenter?.goldData = currentTask
                                }
                                b.presenter?.show()
                            }
                        }
                    }
                }
            } }
        // Kind 8 shows the toast whenever awardText is non-empty, without checking the result's
        // success flag. It then publishes GoldTask115 tasks through postValue, which LiveData
        // allows from any thread.
        8 -> {val h1 = o as GoldTaskResult
            val b = target as TreasureTaskFragment
            if (b.awardText.length > 0) {
                val message = "恭喜您获得" + b.awardText
                // One toast is shared through ToastHolder and created once. It is created with
                // duration 0 (LENGTH_SHORT), and each use sets the duration to 1 (LENGTH_LONG).
                if (ToastHolder.toast == null) {
                    ToastHolder.toast = Toast.makeText(CrashUtils.getContext(), "", 0)
                }
                val toast = ToastHolder.toast
                if (toast != null) {
                    toast.setText(message)
                    toast.duration = 1
                    toast.show()
                }
            }
            val b1 = h1.goldData
            if (b1 != null && b1 is GoldTask<*>) {
                val task = b1
                if (task.detail is GoldTask115) {
                    GoldTaskHelper.treasureTask.postValue(task)
                }
            }}
        // Kind 16 builds the dialog on first use. The boolean only chooses which of two messages
        // it shows.
        16 -> {val booleanValue = o as Boolean; val b = target as LoginFragment
            if (b.messageDialog == null) {b.messageDialog = WithdrawFailDialog(b.requireActivity()) }
            if (booleanValue) {b.messageDialog?.message = b.getString(2131886952)
            } else {b.messageDialog?.message = b.getString(2131886953) }
            b.messageDialog?.show()}
        // Kind 22 uses the value only as a Boolean cast, so it always shows the dialog, with a
        // dismiss listener attached.
        22 -> {o as Boolean; val b = target as WXEntryActivity
            if (b.messageDialog == null) {b.messageDialog = WithdrawFailDialog(b) }
            b.messageDialog?.setOnDismissListener(WelfareDismissListener(2, b))
            b.messageDialog?.show()}
        // The sign-in page's token answer (null when the request failed) goes to the prompt the
        // page is waiting on, if any.
        24 -> {val pending = (target as ActionEvent).entry.webView.p
            if (o == null) pending?.cancel() else pending?.confirm(o as String) }
        else -> {if (o as Boolean) {
            val b = target as FeedBackFragment
            val string = b.getString(2131886353)
            val string1 = b.getString(2131886352)
            val b1 = DefaultPositiveAction.instance
            val activity = CrashUtils.getTopActivity()
            if (activity != null) {val n = WithdrawFailDialog(activity)
                n.title = string
                n.refreshTexts()
                n.message = string1
                n.callback = CallbackRouter(22, b1)
                n.show()}} } }
    }

    override fun getClientUdid(): String? = (target as KeyValueStore).getString("clientudid")

    /**
     * Starts from a fresh object that a helper fills from the record's own JSON. It then adds the
     * app id, the event type and the local id.
     */
    override fun buildEventJson(): JSONObject {
        val b = target as EventRecord
        val obj = b.toJson()
        val obj1 = JSONObject()
        com.bumptech.glide.c.m(obj1, obj)
        // A JSONException is swallowed, so the caller may receive an object that lacks the fields
        // after the one that failed.
        try {
            obj1.put("\$\$APP_ID", b.appId)
            // Typed events upper-case their own type under Locale.ROOT, so "launch" becomes
            // "LAUNCH" on any device locale. Unknown subclasses get an empty type.
            val s: String = when (b) {
                is SimpleEvent, is CustomEvent -> "EVENT_V3"
                is TypedEvent -> b.type.uppercase(Locale.ROOT)
                is LaunchEvent -> "LAUNCH"
                is TerminateEvent -> "TERMINATE"
                is ProfileEvent -> "PROFILE"
                is TraceEvent -> "TRACE"
                else -> ""
            }
            obj1.put("\$\$EVENT_TYPE", s)
            obj1.put("\$\$EVENT_LOCAL_ID", b.localId)
        } catch (jSONException: JSONException) {
        }
        return obj1
    }

    override fun isFlagSet(): Boolean = (target as StateHolder).flag

    override fun isNonEmptyString(o: Any?): Boolean = com.bumptech.glide.c.s(o as String)

    override fun isEqualString(o1: Any?, o2: Any?): Boolean = com.bumptech.glide.c.o(o1 as String, o2 as String)

    /**
     * Queries the provider with selection argument "oaid" and reads the "value" column of the
     * first row. The context must be non-null, because the !! sits outside the try.
     */
    override fun getOaidInfo(context: Context?): OaidResult? {
        val uri = Uri.parse("content://com.meizu.flyme.openidsdk/")
        val contentResolver = context!!.contentResolver
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(uri, null, null, arrayOf("oaid"), null)
            if (cursor == null) {
                return null
            } else {
                val oaidResult = OaidResult(1)
                // A null cursor gives null, and a closed cursor gives a result with a null id. A
                // missing column also gives a null id. Any throwable while querying or reading is
                // logged and turns into null. The cursor is closed on every path.
                oaidResult.id = if (cursor.isClosed) null else {
                    cursor.moveToFirst()
                    val columnIndex = cursor.getColumnIndex("value")
                    if (columnIndex >= 0) cursor.getString(columnIndex) else null
                }
                return oaidResult
            }
        } catch (th: Throwable) {
            (LogManager.getLogger() as LogManager).log(1, th, "getOaid failed")
            return null
        } finally {
            AppViewModel.closeQuietly(cursor)
        }
    }

    /**
     * Kind 9 runs a bit-field transform driven by a FieldSpec array and returns 5 bytes. Every
     * other kind returns a 12-byte random IV followed by the processed input.
     */
    @Throws(GeneralSecurityException::class)
    fun encryptData(bs: ByteArray): ByteArray {
        return when (kind) {
            9 -> {
                val d1 = DispatchAdapter(15, false)

                // The working register is a 40-bit BitArray whose low 40 bits all start set.
                val a = BitArray(40)
                d1.target = a

                BitArray.checkRange(0, 40)
                if (a.wordsInUse < 1) {
                    a.ensureCapacity(1)
                    a.wordsInUse = 1
                }
                a.words[0] = a.words[0] or 0xffffffffffL

                val length = bs.size
                val arr = target as Array<FieldSpec>

                // The buffer holds the input followed by one 5-byte slot for the starting register
                // and one slot per spec. With 10 input bytes and 3 specs, that is 10 + 4 × 5 = 30
                // bytes. An empty input throws, and i1 is negative only if the addition overflows.
                val i1 = length + (arr.size + 1) * 5

                if (bs.isEmpty()) throw IllegalArgumentException("original array should not be null or empty")
                if (i1 < 0) throw IllegalArgumentException("length should be more than zero!")

                val bs1 = Arrays.copyOf(bs, i1)
                val bs2 = (d1.target as BitArray).toBytes()
                com.bumptech.glide.d.w(bs1, bs.size, bs2)

                // Spec n (counting from 1) reads its operand from the slot at bs.size + n × 5. The
                // spec then rewrites register bits [offset, offset + length) and writes the whole
                // register back into that slot. Each later spec therefore sees the earlier
                // results.
                var i3 = 0
                while (i3 < arr.size) {
                    val c1 = arr[i3]
                    i3++
                    val i4 = bs.size + i3 * 5
                    val a1 = c1.extract(i4, bs1)
                    val b3 = c1.offset
                    val aa = c1.length
                    val c3 = c1.operation
                    var i5 = b3 + aa

                    val b = d1.target as BitArray

                    BitArray.checkRange(b3, i5)
                    // i is one past the highest set bit of the register, or 0 when the register is
                    // empty. A range that starts at or above i, or that is empty, yields an empty
                    // copy.
                    val i6 = b.wordsInUse
                    val i = if (i6 == 0) 0
                            else (i6 - 1) * 64 + 64 - java.lang.Long.numberOfLeadingZeros(b.words[i6 - 1])

                    // copies the bits [b3, i5) of b into a new BitArray
                    val a3: BitArray
                    if (i <= b3 || b3 == i5) a3 = BitArray(0)
                    else {
                        if (i5 > i) i5 = i
                        val k = i5 - b3
                        a3 = BitArray(k)
                        val i7 = k - 1 shr 6
                        val i8 = i7 + 1
                        val i9 = b3 and 0x3f
                        val b4 = i9 == 0

                        var i12 = 0
                        var i11 = 0
                        while (i12 < i7) {
                            val aa1 = a3.words
                            val aa3 = b.words
                            // JVM shift counts are taken mod 64, so `ushr b3` shifts by b3 mod 64
                            // and `shl -b3` shifts by 64 minus that. Together they join bits that
                            // span two words.
                            aa1[i12] = if (b4) aa3[i11] else (aa3[i11] ushr b3) or (aa3[i11 + 1] shl -b3)
                            i12++
                            i11++
                        }

                        // Masks bits below i5 mod 64. For offset 8 and length 16, i5 is 24 and the
                        // mask keeps bits 0–23. (i5 − 1) mod 64 = 23 is not below 8, so the word
                        // is masked and shifted right by 8, which leaves exactly the 16 field
                        // bits.
                        val l = -1L ushr -i5
                        val aa1 = a3.words
                        val l1: Long
                        if ((i5 - 1 and 63) < i9) {
                            val aa3 = b.words
                            l1 = (aa3[i11] ushr b3) or ((aa3[i11 + 1] and l) shl -b3)
                        } else {
                            l1 = (b.words[i11] and l) ushr b3
                        }
                        aa1[i7] = l1
                        a3.wordsInUse = i8
                        a3.recalculateWordsInUse()
                    }
                    // Operation 0 is AND, 1 is XOR, 2 is AND-NOT (clears the operand's bits), 3 is
                    // OR (copying the operand's extra words), and any other value is XOR.
                    when (c3) {
                        0 -> {
                            if (a3 !== a1) {
                                while (a3.wordsInUse > a1.wordsInUse) {
                                    a3.words[--a3.wordsInUse] = 0L
                                }
                                for (j in 0 until a3.wordsInUse) {
                                    a3.words[j] = a3.words[j] and a1.words[j]
                                }
                                a3.recalculateWordsInUse()
                            }
                        }
                        1 -> a3.xor(a1)

                        2 -> {
                            var j = Math.min(a3.wordsInUse, a1.wordsInUse)
                            while (--j >= 0) a3.words[j] = a3.words[j] and a1.words[j].inv()
                            a3.recalculateWordsInUse()
                        }
                        3 -> {
                            if (a3 !== a1) {
                                val k = Math.min(a3.wordsInUse, a1.wordsInUse)
                                if (a3.wordsInUse < a1.wordsInUse) {
                                    a3.ensureCapacity(a1.wordsInUse)
                                    a3.wordsInUse = a1.wordsInUse
                                }

                                for (j in 0 until k) a3.words[j] = a3.words[j] or a1.words[j]

                                if (k < a1.wordsInUse) {
                                    System.arraycopy(a1.words, k, a3.words, k, a3.wordsInUse - k)
                                }
                            }
                        }
                        else -> a3.xor(a1)
                    }


                    // Copies bits 0 to length − 1 of the combined value back into the register at
                    // offset + index. It sets bits that are 1 and clears bits that are 0, growing
                    // the register only when it sets a bit beyond its current words.
                    for (i6 in 0 until aa) {
                        val i7 = b3 + i6
                        if (i6 < 0) throw IndexOutOfBoundsException(androidx.fragment.app.e.o(i6, "bitIndex < 0: "))

                        val i8 = i6 shr 6
                        if (i8 >= a3.wordsInUse || a3.words[i8] and (1L shl i6) == 0L) {
                            if (i7 < 0) throw IndexOutOfBoundsException(androidx.fragment.app.e.o(i7, "bitIndex < 0: "))
                            val i9 = i7 shr 6
                            if (i9 < b.wordsInUse) {
                                val aa2 = b.words
                                aa2[i9] = (1L shl i7).inv() and aa2[i9]
                                b.recalculateWordsInUse()
                            }
                        } else {
                            if (i7 < 0) throw IndexOutOfBoundsException(androidx.fragment.app.e.o(i7, "bitIndex < 0: "))

                            val i9 = i7 shr 6
                            val i10 = i9 + 1
                            if (b.wordsInUse < i10) {
                                b.ensureCapacity(i10)
                                b.wordsInUse = i10
                            }
                            b.words[i9] = b.words[i9] or (1L shl i7)
                        }
                    }
                    com.bumptech.glide.d.w(bs1, i4, (d1.target as BitArray).toBytes())
                }
                // Arrays.copyOf pads with zeros, so the result is exactly 5 bytes even when the
                // register serialises to fewer.
                Arrays.copyOf((d1.target as BitArray).toBytes(), 5)
            }
            else -> {
                target as StreamCipher
                // This limit is Int.MAX_VALUE − 12, which keeps bs.size + 12 from overflowing in
                // the allocation below.
                if (bs.size > 2147483635) {
                    throw GeneralSecurityException("data too long")
                }
                val output = ByteBuffer.allocate(bs.size + 12)
                if (output.remaining() - 12 < bs.size) {
                    throw IllegalArgumentException("data output is too small")
                }

                // A fresh 12-byte IV from SecureRandom is written at the start of the output and
                // handed to the cipher together with the key.
                val iv = ByteArray(12)
                SecureRandom().nextBytes(iv)
                output.put(iv)
                // The key is derived once by modular exponentiation and then cached. Concurrent
                // first calls may each compute it, but every computation gives the same bytes.
                var p = KeyMaterial.cachedKey
                if (p == null) {
                    p = BigInteger(KeyMaterial.base).modPow(
                        BigInteger(KeyMaterial.exponent), BigInteger(KeyMaterial.modulus)
                    )
                    .toByteArray()
                    KeyMaterial.cachedKey = p
                }

                StreamCipher.process(iv, p, output, ByteBuffer.wrap(bs))
                output.array()
            }
        }
    }

    /**
     * Splits the input into 5-byte groups. Each group gives eight 5-bit indices into the target
     * alphabet, which must hold at least 32 characters. No padding characters are written, and
     * empty input gives "".
     */
    fun encodeBase32(bs: ByteArray): String {
        val stream = ByteArrayOutputStream()
        // This is a ceiling division, so 6 bytes give 2 groups and the last group is zero-filled.
        val i1 = (bs.size + 4) / 5

        for (i in 0 until i1) {
            val o = ShortArray(5)
            var i5 = 5

            for (i3 in 0 until 5) {
                val i4 = i * 5 + i3
                if (i4 < bs.size) o[i3] = (bs[i4].toInt() and 255).toShort()
                else {
                    o[i3] = 0
                    --i5
                }
            }

            // Maps the real bytes in a group to the number of trailing characters dropped. 5 bytes
            // give 8 characters, 4 give 7, 3 give 5, 2 give 4 and 1 gives 2. So 6 input bytes
            // encode to 8 + 2 = 10 characters.
            val i2 = when (i5) {
                5 -> 0
                4 -> 1
                3 -> 3
                2 -> 4
                1 -> 6
                else -> -1
            }

            val j = IntArray(8)
            j[0] = (o[0].toInt() shr 3 and 31).toByte().toInt()
            j[1] = ((o[0].toInt() and 7) shl 2 or (o[1].toInt() shr 6 and 3)).toByte().toInt()
            j[2] = (o[1].toInt() shr 1 and 31).toByte().toInt()
            j[3] = ((o[1].toInt() and 1) shl 4 or (o[2].toInt() shr 4 and 15)).toByte().toInt()
            j[4] = ((o[2].toInt() and 15) shl 1 or (o[3].toInt() shr 7 and 1)).toByte().toInt()
            j[5] = (o[3].toInt() shr 2 and 31).toByte().toInt()
            j[6] = ((o[3].toInt() and 3) shl 3 or (o[4].toInt() shr 5 and 7)).toByte().toInt()
            j[7] = (o[4].toInt() and 31).toByte().toInt()

            // ByteArrayOutputStream.write keeps only the low 8 bits of each code, so the alphabet
            // must consist of single-byte characters.
            for (k in 0 until 8 - i2) {
                stream.write((target as String)[j[k]].code)
            }
        }
        return String(stream.toByteArray())
    }

    /**
     * Kind 12 wraps the LoaderCache from the constructor. Every other kind passes this instance,
     * which is also a UriFetcherFactory whose createFetcher needs a ContentResolver target.
     */
    override fun build(registry: LoaderRegistry): Loader {
        return when (kind) {
            12 -> CachingLoader(1, target as LoaderCache)
            else -> ContentUriLoader(this)
        }
    }

    fun getName() = "Meizu"

    /**
     * Target must be a ContentResolver, or the cast throws.
     */
    override fun createFetcher(uri: Uri) = com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(target as ContentResolver, uri)

    /**
     * Posts message 17 with the map to the engine's handler only when all three hold: the device
     * header exists, it has no "oaid" entry yet, and the map is non-null.
     */
    fun sendOaidMessage(map: Map<String, Any>?) {
        if ((target as AppLogEngine).deviceInfo.getHeader() != null && (target as AppLogEngine).deviceInfo.getHeader()!!.opt(
                "oaid"
            ) == null &&
            map != null
        ) {
            (target as AppLogEngine).handler.obtainMessage(17, map)
                .sendToTarget()
        }
    }

    /**
     * A null context gives false without consulting the SupportCheck.
     */
    override fun isAvailable(context: Context?) =
        context != null && (target as SupportCheck).get(context) as Boolean

    /**
     * Copies the whole input stream into the file and returns true, or returns false on an
     * IOException. Logging happens only when debug logging is enabled for the "StreamEncoder" tag.
     * The input stream is left open for the caller to close.
     */
    override fun writeStreamToFile(o: Any?, file: File, options: EncodeOptions?): Boolean {
        val stream = o as InputStream
        val pool = target as BytePool
        // Borrows a 64 KiB buffer from the pool instead of allocating one per call. The finally
        // block returns it on every path.
        val data = pool.get(65536, ByteArray::class.java) as ByteArray
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            var numRead: Int
            while ((stream.read(data).also { numRead = it }) != -1) {
                outputStream.write(data, 0, numRead)
            }
            // Closing here lets a close failure count as an IOException and return false. The
            // second close in finally does nothing once the stream is closed.
            outputStream.close()
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d(
                    "StreamEncoder", "Failed to encode data onto the OutputStream", e
                )
            }
            return false
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            pool.put(data)
        }
    }
}
