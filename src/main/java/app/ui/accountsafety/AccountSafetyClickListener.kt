/*
 * Handles clicks on the account safety screen. Action 0 closes the host activity, and any other
 * value opens LogoutActivity.
 */
package app.ui.accountsafety

import android.text.TextUtils
import android.view.View

import com.kq.bjmfdj.ui.setting.account_safety.AccountSafetyFragment
import com.kq.bjmfdj.ui.setting.logout.LogoutActivity

class AccountSafetyClickListener(
    private val fragment: AccountSafetyFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (action != 0) {
            // Both the account type and the account value are read with !!, so a null value throws
            // here.
            val castType = TextUtils.equals("手机号", fragment.viewModel.accountType.value!!)
            // Non-phone accounts pass an empty string.
            var phoneNumberTxt = ""
            if (castType) {
                phoneNumberTxt = fragment.viewModel.account.value!! // 获取明文手机号
            }
            LogoutActivity.Companion.startActivity(fragment.requireActivity(), phoneNumberTxt)
        } else {
            fragment.requireActivity().finish()
        }
    }
}
