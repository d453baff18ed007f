package com.kq.bjmfdj

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.crash.util.CrashUtils
import app.remote.ViewModelHolder
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The screens a test opens. Each test starts as a fresh app start (no device login in flight, no
 * 401 in the last 2 s) and its screens are closed after it, as the system would, so their timers
 * and observers stop before the next test runs in the same process.
 */
class Screens : ExternalResource() {
    /**
     * These are kept in start order, and after() closes them newest first, as a back stack
     * unwinds.
     */
    private val open = mutableListOf<ActivityController<out Activity>>()

    override fun before() {
        ViewModelHolder.viewModel.isSubmitting = false
        CrashUtils.lastUnauthorizedTime = 0L
    }

    /**
     * setup() takes the screen through create, start and resume, so it is already showing when
     * returned.
     */
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent))
            .also { open.add(it) }.setup()

    /** Runs the main looper until the condition holds (requests finish on other threads); 10 s at most. */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // A condition that already holds returns at once, without running the looper.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Only tasks already due run here, because the looper clock is not moved forward.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    override fun after() {
        open.reversed().forEach { runCatching { it.pause() }; runCatching { it.stop() }; runCatching { it.destroy() } }
        // Work posted while the screens were being destroyed runs now rather than inside the next
        // test.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
    }
}
