package teenager

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.KeyboardUtils
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.teenager.TeenagerManagerFragment
import com.kq.bjmfdj.utils.UserSPUtils

/**
 * Teenager screen clicks: 0 confirms the 4-digit password, 1 leaves, 2 opens the keyboard on the
 * digits, 3 asks for the password to turn the mode off.
 */
class ClickAction(private val fragment: TeenagerManagerFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val code = fragment.getEnteredCode()
                val saved = UserSPUtils.getTeenagerMode()
                if (saved.isEmpty()) {
                    // No password yet: the entered one turns the mode on.
                    UserSPUtils.saveTeenagerMode(code)
                    fragment.resetAndLoadStories()
                } else if (saved == code) {
                    // The right password turns the mode off and returns to the app.
                    UserSPUtils.saveTeenagerMode("")
                    val activity = fragment.requireActivity()
                    // CLEAR_TOP drops the activities above an existing main screen, so back does
                    // not return here.
                    activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    activity.finish()
                } else {
                    Toast.makeText(fragment.requireContext(), "密码错误", Toast.LENGTH_SHORT).show()
                }
            }
            1 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            // binding is non-null only while the view exists, so a click after that throws.
            2 -> KeyboardUtils.showSoftInput(fragment.binding!!.codeInput)
            else -> {
                // Hides the list and shows the password panel with the keyboard up, ready to
                // verify.
                fragment.isVerifying = true
                fragment.canExit = false
                fragment.binding!!.listLayout.visibility = View.GONE
                fragment.binding!!.verifyLayout.visibility = View.VISIBLE
                KeyboardUtils.showSoftInput(fragment.binding!!.codeInput)
            }
        }
    }
}
