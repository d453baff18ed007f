/*
 * One TextWatcher class serves several screens: kind selects which object target is cast to and
 * which callbacks act. Only onTextChanged with kind 1 and afterTextChanged do any work, and
 * beforeTextChanged ignores every kind. target must match the type expected for its kind, or the
 * cast throws ClassCastException. Kind 0 expects CustomizeEditText, 1 SearchFragment, 2
 * FeedBackFragment, and any other value TeenagerManagerFragment. Each handler reads and writes
 * fields on that target directly.
 */
package app.text.watcher

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import util.NetworkUtils
import app.tasks.NetUtils2
import com.kq.bjmfdj.ui.search.SearchFragment
import com.kq.bjmfdj.ui.setting.feedback.FeedBackFragment
import com.kq.bjmfdj.ui.teenager.TeenagerManagerFragment
import com.kq.bjmfdj.utils.edit.CustomizeEditText
import java.util.regex.Matcher
import java.util.regex.Pattern

class MultiTextWatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : TextWatcher {

    companion object {
        @JvmStatic
        private fun ignoreFirst(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        @JvmStatic
        private fun ignoreSecond(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        @JvmStatic
        private fun ignoreThird(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        @JvmStatic
        private fun ignoreFourth(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        @JvmStatic
        private fun ignoreFifth(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        @JvmStatic
        private fun ignoreSixth(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        @JvmStatic
        private fun ignoreSeventh(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            else -> return
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            1 -> {
                (target as SearchFragment).run {
                    // A set skipNextChange swallows exactly one change and is then cleared, so the
                    // edit after it is handled normally.
                    if (skipNextChange) {
                        skipNextChange = false
                        return
                    }
                    // Without a network the layouts stay as they are, even when the field is
                    // cleared.
                    if (!NetworkUtils.isNetworkAvailable()) return


                    val newText = s.toString()
                    // Typing hides suggestions and stops the marquee. Clearing restores the
                    // marquee, suggestion and empty layouts, hides history and results, and resets
                    // NetUtils2.searchKeyword to an empty string.
                    if (newText.isNotEmpty()) {
                        binding!!.suggestLayout.visibility = View.GONE
                        marqueeView.visibility = View.GONE
                        marqueeView.stopFlipping()
                    } else {
                        marqueeView.visibility = View.VISIBLE
                        marqueeView.startFlipping()
                        binding!!.clHistory.visibility = View.GONE
                        NetUtils2.searchKeyword = ""
                        binding!!.suggestLayout.visibility = View.VISIBLE
                        binding!!.resultLayout.visibility = View.GONE
                        binding!!.emptyLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                (target as CustomizeEditText).run {
                    // The clear icon shows only when the field is enabled and non-empty. The next
                    // block handles the opposite case by resetting showClear and the underline
                    // color.
                    clearIcon.visibility = if (cusEditText.isEnabled && !TextUtils.isEmpty(s.toString())) View.VISIBLE else View.GONE

                    if (!cusEditText.isEnabled || TextUtils.isEmpty(s.toString())) {
                        showClear = false
                        underline.setBackgroundColor(Color.parseColor("#E4E4E4"))
                    }

                    //手机号类型只有纯数字时才回调
                    if (inputType == CustomizeEditText.PHONE_NUMBER) {
                        // The pattern allows zero or more digits, so "138" and an empty text reach
                        // onTextChange, while "13a" returns early and no callback fires.
                        val str = s.toString()
                        val regEx = "[0-9]*"
                        val pattern: Pattern = Pattern.compile(regEx)
                        val m: Matcher = pattern.matcher(str)
                        if (!m.matches()) {
                            return
                        }
                    }
                    // onTextChange is optional and receives the text with its length, for example
                    // ("138", 3).
                    onTextChange?.invoke(s.toString(), s.toString().length)
                }
            }

            1 -> {
                (target as SearchFragment).run {
                    // Same rule as the clear icon in kind 0: visible only for an enabled,
                    // non-empty search field.
                    binding!!.ivClear.visibility = if (binding!!.etSearch.isEnabled && !TextUtils.isEmpty(s.toString())) View.VISIBLE else View.GONE
                }
            }

            2 -> {
                (target as FeedBackFragment).refreshState()
            }

            else -> {
                val newText = s.toString()
                // Empty text is skipped entirely.
                newText.takeIf { it.isNotEmpty() }?.let { text ->
                    val trimmedText = Regex("").split(text, 0).dropLastWhile { it.isEmpty() }
                    trimmedText.toTypedArray().forEachIndexed { index, element ->
                        (target as TeenagerManagerFragment).run {
                            // Because run and forEachIndexed are inline, this return leaves
                            // afterTextChanged entirely, so pieces with an index above maxLength
                            // are discarded.
                            if (index > maxLength) return
                            //填入第一个空的格子，并高亮下一个格子
                            for (viewIndex in digitViews.indices) {
                                val view = digitViews[viewIndex]
                                val current = view.text.toString()
                                // A cell holding only whitespace counts as empty, and each piece
                                // fills the first such cell. The following cell is then
                                // highlighted if it lies below maxLength: with maxLength 4,
                                // filling cell 2 highlights cell 3, while filling cell 3
                                // highlights nothing.
                                if (current.trim { it <= ' ' } == "") {
                                    view.text = element
                                    lastFilledIndex = viewIndex
                                    view.setBackgroundResource(normalBackground)
                                    if (lastFilledIndex < maxLength - 1) {
                                        digitViews[lastFilledIndex + 1].setBackgroundResource(selectedBackground)
                                    }

                                    break
                                }
                            }
                            updateConfirmButton()
                            // Clearing the input after each piece stops it from accumulating text.
                            // The watcher fires again with an empty string, and that call stops at
                            // the takeIf check.
                            binding!!.codeInput.setText("")
                        }
                    }
                }
            }
        }
    }

}
