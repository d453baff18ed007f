/*
 * Handles only the key-down of delete. Other keys, key-up and an all-empty row return false and
 * fall through.
 */
package teenager

import android.view.KeyEvent
import android.view.View
import com.kq.bjmfdj.ui.teenager.TeenagerManagerFragment

/**
 * Delete on the hidden input clears the last filled digit box and highlights it.
 */
class KeyAction(private val fragment: TeenagerManagerFragment) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL || event?.action != KeyEvent.ACTION_DOWN) return false
        val digits = fragment.digitViews
        // Finds the rightmost filled box, or -1 when no box is filled.
        val last = digits.indexOfLast { it.text.isNotEmpty() }
        if (last < 0) return false
        digits[last].text = ""
        for (index in digits.indices) {
            digits[index].setBackgroundResource(if (index == last) fragment.selectedBackground else fragment.normalBackground)
        }
        // Steps back one, floored at 0. Clearing box 3 leaves 2, and clearing box 0 leaves 0.
        fragment.lastFilledIndex = if (last > 0) last - 1 else 0
        fragment.updateConfirmButton()
        return true
    }
}
