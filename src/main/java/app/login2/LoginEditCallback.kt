/*
 * Updates the underlines of the phone and code inputs for focus and icon-visibility events, with
 * kind choosing the field and event. Kinds 0 and 2 take a focus Boolean and either show the focus
 * line or reset it to a grey underline. Kinds 1 and 3 take a visibility Int, show the focus line
 * when it is 0, and always recheck whether login is enabled.
 */
package app.login2

import android.graphics.Color
import android.view.View
import com.kq.bjmfdj.ui.login.LoginFragment

class LoginEditCallback(private val fragment: LoginFragment, private val kind: Int) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val view = p1 as View
                (p2 as Boolean).let {
                    if (it) {
                        fragment._binding!!.etCode.showFocusLine()
                    } else {
                        val editText = fragment._binding!!.etCode
                        editText.isFocusLineShown = false
                        editText.underline.setBackgroundColor(Color.parseColor("#E4E4E4"))
                    }
                }
            }
            1 -> {
                val imgVisibility = p2 as Int
                // 0 equals View.VISIBLE, so kind 1 shows etPhone's focus line, and the last branch
                // shows etCode's, only while the icon is visible.
                if (imgVisibility == 0)   fragment._binding!!.etPhone.showFocusLine()
                fragment.checkLoginEnable()
            }
            2 -> {
                val view = p1 as View
                (p2 as Boolean).let {
                    if (it) {
                        fragment._binding!!.etPhone.showFocusLine()
                    } else {
                        val editText = fragment._binding!!.etPhone
                        editText.isFocusLineShown = false
                        editText.underline.setBackgroundColor(Color.parseColor("#E4E4E4"))
                    }
                }
            }
            else -> {
                val imgVisibility = p2 as Int
                if (imgVisibility == 0)  fragment._binding!!.etCode.showFocusLine()
                fragment.checkLoginEnable()
            }
        }
    }

}
