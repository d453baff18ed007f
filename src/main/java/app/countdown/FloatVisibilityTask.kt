/*
 * Shows the CountdownTagInfo window by its tag when kind is 0, and hides it for any other kind.
 */
package app.countdown

import com.lzf.easyfloat.EasyFloat

internal class FloatVisibilityTask(private val target: CountdownTagInfo, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> EasyFloat.show(target.floatTag)
            else -> EasyFloat.hide(target.floatTag)
        }
    }
}
