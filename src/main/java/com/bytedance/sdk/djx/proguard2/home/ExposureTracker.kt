package com.bytedance.sdk.djx.proguard2.home

import android.graphics.Rect
import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.nov.api.model.NovStory

/**
 * Times how long each story of a list is on screen while the tracker is started. A story's span
 * starts when any part of its item view comes into view and ends when it leaves or the tracker
 * stops; each finished span goes to the listener. Item views carry their story as their tag.
 */
class ExposureTracker {

    open class ExposureListener {
        open fun onExpose(story: NovStory?, position: Int, startTime: Long, endTime: Long) {
        }
    }

    /**
     * The story is captured when the span starts, and that story is the one reported when the span
     * ends.
     */
    private class Shown(val story: NovStory?, val startTime: Long)

    private var listener: ExposureListener? = null
    private var started = false
    /**
     * Keyed by adapter position, not by story. While a position stays visible its span goes on,
     * even if a different story is bound there.
     */
    private val shown = HashMap<Int, Shown>()
    private val rect = Rect()

    fun bind(recyclerView: RecyclerView?, listener: ExposureListener) {
        this.listener = listener
        // onScrolled also comes with 0, 0 after a layout that changes the visible items.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                onScroll(rv, dx, dy)
            }
        })
    }

    fun onScroll(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        if (!started || recyclerView == null) return
        val now = SystemClock.elapsedRealtime()
        val visible = HashMap<Int, NovStory?>()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            // Any visible pixel counts; getGlobalVisibleRect is false for a child that is wholly
            // off screen. Children without an adapter position are skipped.
            if (position != RecyclerView.NO_POSITION && child.getGlobalVisibleRect(rect)) {
                visible[position] = child.tag as? NovStory
            }
        }
        // Spans that end and spans that start share the same now, so no time falls between them.
        val iterator = shown.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (!visible.containsKey(entry.key)) {
                iterator.remove()
                listener?.onExpose(entry.value.story, entry.key, entry.value.startTime, now)
            }
        }
        for ((position, story) in visible) {
            if (!shown.containsKey(position)) {
                shown[position] = Shown(story, now)
            }
        }
    }

    /**
     * start opens no spans; the first onScroll after it does.
     */
    fun start() {
        started = true
    }

    fun stop() {
        started = false
        val now = SystemClock.elapsedRealtime()
        // Every open span is closed at the same instant, so each story still in view is reported
        // once.
        for ((position, item) in shown) {
            listener?.onExpose(item.story, position, item.startTime, now)
        }
        shown.clear()
    }
}
