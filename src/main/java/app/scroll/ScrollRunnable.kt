package app.scroll

import com.contrarywind.view.WheelView

/**
 * One step of a wheel picker's smooth scroll, run every few milliseconds: it moves the wheel a
 * tenth of the offset still left (at least one pixel) and stops the scroll once none is left.
 */
class ScrollRunnable(private val wheel: WheelView, private var offset: Int) : Runnable {
    override fun run() {
        // wheel.a() ends the scroll. This run posts nothing further itself.
        if (offset == 0) {
            wheel.a()
            return
        }
        // Integer division: an offset of 25 moves 2 pixels. An offset of 5 gives 0, so the step
        // becomes ±1, keeping the sign until the offset is used up.
        var step = offset / 10
        if (step == 0) step = if (offset < 0) -1 else 1
        wheel.p += step
        offset -= step
        wheel.postInvalidate()
    }
}
