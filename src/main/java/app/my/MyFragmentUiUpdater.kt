/*
 * Applies one observed value to the My screen's header. The kind fixed at construction chooses the
 * target: 0 sets the user name, 1 the avatars, 2 the user info text, 3 the edit bar visibility,
 * and any other kind the tip line. Each branch casts the value to the type it expects. Where a
 * view has both an expanded and a collapsed copy, the branch writes both.
 */
package app.my

import android.text.TextUtils
import android.view.View
import crash.log.ErrorLog
import com.kq.bjmfdj.ui.my.MyFragment

class MyFragmentUiUpdater(
    private val fragment: MyFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val then = p1 as String
                // The pattern accepts 11 digits starting with 13 to 19, or 1064 followed by nine
                // digits, which makes 13 digits. Any other name is shown as given.
                val matches =
                    then.length != 0 && then.matches(regex = Regex("^((1[3-9])|(1064))\\d{9}$"))

                if (matches) {
                    val string = then
                    // The first three characters and everything from index 7 on are kept, so
                    // 13812345678 becomes 138****5678.
                    if (string.length > 0 && string.length >= 11) {
                        // Mask the middle digits of the mobile number
                        val nickName = string.substring(0, 3) + "****" + string.substring(7)

                        fragment.binding.tvUserName.text = nickName
                        fragment.binding.tvCollapsedUserName.text = nickName
                    }
                } else {
                    fragment.binding.tvUserName.text = then
                    fragment.binding.tvCollapsedUserName.text = then
                }
            }

            1 -> {
                val then = p1 as String?

                if (then != null) {
                    then.let {
                        ErrorLog.loadInto(fragment.binding.ivAvatar, it)

                        ErrorLog.loadInto(fragment.binding.ivCollapsedAvatar, it)
                    }
                } else {
                    // With no URL, both avatars fall back to the same fixed drawable resource.
                    fragment.binding.ivAvatar.setImageResource(2131623944)

                    fragment.binding.ivCollapsedAvatar.setImageResource(2131623944)
                }
            }

            2 -> {
                val then = p1 as String?
                if (then != null) {
                    then.let {
                        fragment.binding.tvUserInfo.text = it
                    }
                } else {
                    fragment.binding.tvUserInfo.text = ""
                }
            }

            3 -> {
                // A null value throws at the !! below, so kind 3 needs a non-null Boolean.
                val then = p1 as Boolean?

                fragment.setEditBarVisible(then!!)
            }

            else -> {
                val then = p1 as String?

                if (then != null) {
                    then.let {
                        // An empty string hides the tip, just as null does.
                        if (!TextUtils.isEmpty(it)) {
                            fragment.binding.tvTip.text = it
                            fragment.binding.tvTip.visibility = View.VISIBLE
                        } else {
                            fragment.binding.tvTip.visibility = View.GONE
                        }
                    }
                } else {
                    fragment.binding.tvTip.visibility = View.GONE
                }
            }
        }
    }

}
