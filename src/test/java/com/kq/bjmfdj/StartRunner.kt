/*
 * Starts the app the way a phone does, driven by system properties, and prints each screen and its
 * texts so that a run can be read from the log. start first sets up the phone (an Android id, a
 * photo in the album, a calendar provider), launches the launcher intent, and then performs each
 * step of start.click against the current activity. follow drives everything else: it advances the
 * main looper, starts the activities the app asks for, moves hidden or finished screens through
 * their lifecycle, passes results back, and prints the screen that shows. started keeps every
 * controller in launch order and forResult keeps the intents started for a result. windows,
 * tappable and texts decide which dialogs and popups a step can see.
 */
package com.kq.bjmfdj

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import app.remote.ApiServerTest
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.os.Environment
import java.awt.Color
import java.io.File
import java.time.Duration

/**
 * Starts the program as a phone does: the launcher activity of the manifest (with the deep link of
 * -Dstart.deeplink as its data), lets it run, and prints each screen that shows with its visible texts.
 * -Dstart.click=text,text,… then clicks the visible view showing each text in turn ("back" presses
 * back, "restart" closes every screen and starts the launcher again, "@name" clicks the visible view whose id is name, "@name=text" types text into the field whose id is name, "@name=sms:<phone>" the SMS code last sent to that phone, a text that a link in a text shows taps the link, "allow" allows the permissions the screen asked for)
 * and prints a toast shown since the step. The app talks to the stub server (stubs/server), started on a free port. Its name ends in no Test, so surefire runs it only when -Dtest=StartRunner selects it.
 */
@RunWith(RobolectricTestRunner::class)
// the runs in the README were made with legacy graphics: the words that the home marquee shows at each step follow its
// timing there (the tests run with native graphics, robolectric.properties)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class StartRunner {
    /**
     * Every controller launched, oldest first; follow finds the shown screen and the one below it
     * here, and restart destroys from it.
     */
    private val started = mutableListOf<ActivityController<Activity>>()
    /**
     * How many toasts have already been printed; print reports one only when the shown count rises
     * above it.
     */
    private var toasts = 0
    /**
     * Intents of screens started for a result; when such a screen is destroyed, its result goes to
     * the screen below it.
     */
    private val forResult = mutableListOf<Intent>()

    @Test
    fun start() {
        // Null or empty means a plain launcher start.
        val link: String? = System.getProperty("start.deeplink")
        val app = RuntimeEnvironment.getApplication()
        ApiServerTest.server // the app's server: the stub server on this machine
        // a phone has an Android id
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
        // the phone's album holds one photo, taken for this run
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        // and a calendar, for the reminders the app adds
        Robolectric.setupContentProvider(CalendarStandIn::class.java, "com.android.calendar")
        // The photo file is recorded in the album provider registered above, so a picker in the
        // app finds one to show.
        MediaStoreStandIn.photo(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.png"), Color(0x3F51B5))
        // The manifest's launcher intent; restart launches it again.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // With a deep link, the launcher intent becomes a VIEW intent carrying the link as its
        // data, as when a link opens the app.
        if (!link.isNullOrEmpty()) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(link)
        // The start is followed at once, so the first step acts on whatever screen the launch led
        // to.
        var activity = follow(launch(intent))
        // Empty items are dropped, so an unset property or a trailing comma adds no step.
        for (step in System.getProperty("start.click", "").split(',').filter { it.isNotEmpty() }) {
            println("> $step")
            if (step == "back") {
                // back goes to the window on top that takes keys: a dialog (or a focusable popup) over the screen, else the screen
                val top = windows(activity).last { it.focusable }
                // The screen handles back through its own callback; a dialog or popup gets a real
                // key down and up on its root view.
                if (top.root === activity.window.decorView) activity.onBackPressed()
                else for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) top.root.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
            } else if (step == "allow") {
                // the system's permission prompt: the user allows what the screen asked for
                val asked = shadowOf(activity).lastRequestedPermission ?: error("no permission was asked for")
                shadowOf(app).grantPermissions(*asked.requestedPermissions)
                // The grant results are all zeros, which is PERMISSION_GRANTED for every
                // permission that was asked for.
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
            } else if (step == "restart") {
                // every screen closes and the launcher starts the app again (its data and the server stay)
                started.filter { !it.get().isDestroyed }.forEach { if (it.get() === activity) it.pause().stop().destroy() else it.destroy() }
                // The new launch is not followed here; the follow at the end of the step runs it.
                activity = launch(intent)
            } else if (step.startsWith("@") && step.contains('=')) {
                // @name=text types the text into the visible field whose id is name
                val field = byId(activity, step.substring(1, step.indexOf('=')))?.let { all(it) }
                    ?.firstNotNullOfOrNull { it as? EditText } ?: error("no visible field has the id of \"$step\"")
                field.requestFocus()
                // "sms:<phone>" is the code that the stub server last sent to that phone, as the phone shows it
                val text = step.substringAfter('=')
                // substring(4) drops the "sms:" prefix and leaves the phone number that the server
                // is asked about.
                field.setText(if (text.startsWith("sms:")) ApiServerTest.server.sentCode(text.substring(4)) else text)
            } else {
                // An "@" step is looked up by id; any other step matches the first shown text
                // equal to it, searching the top window first.
                val view = if (step.startsWith("@")) byId(activity, step.substring(1))
                    else tappable(activity).flatMap { texts(it) }.firstOrNull { it.text.toString() == step }
                // a link inside a text (the consent's 用户协议) takes the tap on its own words
                val link = if (view != null) null else tappable(activity).flatMap { texts(it) }.firstNotNullOfOrNull { v ->
                    (v.text as? Spanned)?.let { t -> t.getSpans(0, t.length, ClickableSpan::class.java)
                        .firstOrNull { t.substring(t.getSpanStart(it), t.getSpanEnd(it)) == step }?.let { v to it } } }
                // The span's click is called directly with its TextView, as a tap on those words
                // would call it.
                if (link != null) link.second.onClick(link.first) else {
                view ?: error("no visible view shows \"$step\"")
                // the tap lands on the view that takes it: the text's nearest clickable ancestor; a disabled one does nothing
                val target = generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.isClickable }
                // A disabled text or a disabled target prints "(disabled)" and is not clicked.
                if (!view.isEnabled || target?.isEnabled == false) println("  (disabled)") else target?.performClick() }
            }
            // a second back must come soon after the first
            activity = follow(activity, if (step == "back") 1 else 10)
        }
    }

    /** The visible view whose resource id is name (R.id), on the screen or its dialogs. */
    private fun byId(activity: Activity, name: String): View? {
        // getIdentifier gives 0 for an unknown name, and the id != 0 test then finds nothing.
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        // The windows are searched top first, so a dialog's view wins over a view on the screen
        // with the same id.
        return tappable(activity).flatMap { all(it) }.firstOrNull { it.id == id && id != 0 && it.isShown }
    }

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup creates, starts and resumes the activity and makes it visible; the controller is
        // kept in started so follow can drive its lifecycle later.
        return Robolectric.buildActivity(type, intent).also { started.add(it) }.setup().get()
    }

    /** Lets the program run, starts the activities it asks for, and prints the screen that shows. */
    private fun follow(start: Activity, steps: Int = 10): Activity {
        // activity moves along the chain of screens; start is kept so that a closed screen is not
        // printed twice.
        var activity = start
        while (true) {
            // Each round moves the looper on by half a second, and the real sleep gives background
            // work time to post back, so the default ten rounds give the app 5 s.
            repeat(steps) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(50)
            }
            // Only one start is taken per round; any other start waits in the queue for the next
            // round.
            var next = shadowOf(activity).nextStartedActivity
            // the request code it was started with (-1: no result is asked for)
            val asked = next?.let { shadowOf(activity).nextStartedActivityForResult }
            // another app's screen (a system settings page, a browser) is not run here: it is named
            if (next != null && next.component?.packageName != activity.packageName) {
                // A start into another app is only printed and dropped, so the current screen
                // stays.
                println("  opens outside the app: ${next.action} ${next.data ?: ""}")
                next = null
            }
            // a screen that showed and closed itself (an ad) is printed as it was; the one below it shows
            if (activity !== start && activity.isFinishing) print(activity, " (closed)")
            val shown = started.last { it.get() === activity }
            // the screen below, that shows again when this one finishes
            val below = started.lastOrNull { it !== shown && !it.get().isFinishing && !it.get().isDestroyed }
            // a screen left behind stops, and a finished one is destroyed, as the system does once the next one shows
            if (next != null || activity.isFinishing && below != null) {
                // The current screen leaves the foreground when a new one starts, or when it
                // finishes with a screen below it to show.
                shown.pause().stop()
                // A finishing screen is destroyed as well, so that the isDestroyed test below
                // hands over to the screen underneath.
                if (activity.isFinishing) shown.destroy()
            }
            // Screens below that finished in the background go straight to destroy; the shown
            // screen is handled by the step above.
            started.filter { it !== shown && it.get().isFinishing && !it.get().isDestroyed }.forEach { it.destroy() }
            // a screen started for a result gives it to the one that started it, before that one shows again
            if (activity.isDestroyed && forResult.any { it.filterEquals(activity.intent) }) shadowOf(below!!.get()).receiveResult(activity.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            // A non-negative request code means a result was asked for, so the intent is recorded
            // for the check above, which runs once that screen is destroyed.
            if (asked != null && asked.requestCode >= 0) next?.let { forResult.add(it) }
            // A new start wins; otherwise a destroyed screen gives way to the one below, which is
            // restarted and resumed; otherwise nothing changed and the loop ends.
            activity = if (next != null) launch(next)
                else if (activity.isDestroyed) below!!.restart().resume().get()
                else break
        }
        // a finished screen gives way to the one under it, as on a phone
        if (activity.isFinishing) activity = started.map { it.get() }.lastOrNull { !it.isFinishing } ?: activity
        print(activity, if (activity.isFinishing) " (finishing)" else "")
        return activity
    }

    private fun print(activity: Activity, state: String) {
        println("screen: ${activity.javaClass.name}$state")
        // a toast shown since the last step
        ShadowToast.shownToastCount().takeIf { it > toasts }?.let {
            toasts = it
            println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        // The screen first, then its dialogs bottom to top, then a popup; every window but the
        // screen gets a dialog header.
        for (root in roots(activity)) {
            if (root !== activity.window.decorView) println("  dialog:")
            texts(root).forEach { println("    ${it.text}") }
        }
    }

    /** A window of the screen: its root view, whether it takes every tap (a dialog does) and whether it takes keys. */
    private class Layer(val root: View, flags: Int) {
        /**
         * A window with FLAG_NOT_FOCUSABLE set takes no keys; flags of 0, as the screen has, make
         * a window focusable and modal.
         */
        val focusable = flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0
        /**
         * Modal means the window takes keys and does not pass touches outside it on to the windows
         * below; a window that takes no keys is never modal here.
         */
        val modal = focusable && flags and WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL == 0
    }

    /** The screen's windows, bottom to top: the screen, the dialogs it shows (the last shown on top), a popup over it. */
    private fun windows(activity: Activity): List<Layer> {
        // Follows wrappers' base contexts until one is an Activity, which owns the dialog or
        // popup.
        fun owner(context: Context): Activity? = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstNotNullOfOrNull { it as? Activity }
        // A dialog can appear more than once in the shown list; reversing, removing duplicates and
        // reversing back keeps each dialog at its last showing, so a dialog shown again sorts on
        // top.
        val dialogs = ShadowDialog.getShownDialogs().reversed().distinct().reversed().filter { it.isShowing && owner(it.context) === activity }
        // a popup shown over the screen (the play screen's speed list)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing && owner(it.contentView.context) === activity }
        // The screen gets flags 0; only the app's latest popup is considered, and only while it
        // shows over this screen, its flags taken from its root's window parameters, or 0 if it
        // has none.
        return listOf(Layer(activity.window.decorView, 0)) + dialogs.map { Layer(it.window!!.decorView, it.window!!.attributes.flags) } +
            listOfNotNull(popup?.let { Layer(it.contentView.rootView, (it.contentView.rootView.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) })
    }

    private fun roots(activity: Activity): List<View> = windows(activity).map { it.root }

    /** The windows a tap can reach: from the top down to the first that takes every tap (a dialog hides the screen beneath it). */
    private fun tappable(activity: Activity): List<View> {
        val layers = windows(activity)
        // Keeps the windows from the topmost modal one upward, top first: screen, modal dialog,
        // popup gives popup then dialog; the screen is always modal, so it is the floor when no
        // dialog is.
        return layers.drop(layers.indexOfLast { it.modal }.coerceAtLeast(0)).reversed().map { it.root }
    }

    /**
     * Texts in view order that are shown and not empty; a hidden group hides every text inside it.
     */
    private fun texts(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> if (view.text.isNullOrEmpty()) emptyList() else listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
