/*
 * Writes a string into the fragment's binding. Mode 0 fills accountText and masks phone accounts,
 * and any other mode fills infoText unchanged.
 */
package app.ui.accountsafety

import android.text.TextUtils

import app.callback.TextBuilderUtils

import com.kq.bjmfdj.ui.setting.account_safety.AccountSafetyFragment

class MaskedPhoneSetter(
    private val fragment: AccountSafetyFragment,
    private val mode: Int
) : (String?) -> Unit {
    override fun invoke(input: String?) {
        when (mode) {
            0 -> {
                if (TextUtils.equals(fragment.viewModel.accountType.value!!, "手机号")) { //如果是手机号每次的曝光展示明文手机号码脱敏
                    // A null input throws here, but only for phone accounts.
                    val input1 = input!!
                    // Shorter input leaves the text as it was. For "abcdefghijk", chars 0 to 2 and
                    // 7 onward give "abc****hijk".
                    if (input1.isNotEmpty() && input1.length >= 11) {
                      val input=TextBuilderUtils.concatThree(input1.substring(0, 3), "****", input1.substring(7))
                        fragment.binding!!.accountText.text = input
                    }
                } else { //如果不是手机号每次的曝光展示传参过来的 參数
                    fragment.binding!!.accountText.text = input
                }
            }
            else -> {
                fragment.binding!!.infoText.text = input
            }
        }
    }
}
