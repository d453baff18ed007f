package com.kq.bjmfdj.utils.edit

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.text.watcher.MultiTextWatcher

/**
 * An input row of the login screens: the text field, a clear icon, an optional text on the right
 * (the send-code button) and an underline that shows the focus.
 */
class CustomizeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val cusEditText = EditText(context)
    val clearIcon = ImageView(context)
    val rightTv = TextView(context)
    val underline = View(context)

    var showClear = false
    var isFocusLineShown = false
    /**
     * Keeping 0 never runs the setter, so the field keeps the EditText's own input type until a
     * value is set.
     */
    var inputType = 0
        set(value) {
            field = value
            // Only PHONE_NUMBER gives a phone keyboard. Every other value gives plain numbers.
            cusEditText.inputType = if (value == PHONE_NUMBER) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_NUMBER
        }

    /**
     * Called with the text and its length after each change (for a phone field only when the
     * text is all digits).
     */
    var onTextChange: ((String, Int) -> Unit)? = null

    /**
     * Trimmed, so surrounding spaces never reach the caller.
     */
    val editContent: String
        get() = cusEditText.text.toString().trim()

    init {
        orientation = VERTICAL
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        cusEditText.background = null
        cusEditText.setSingleLine()
        // Width 0 with weight 1 lets the field take whatever width the icon and the right text
        // leave.
        row.addView(cusEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        clearIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        clearIcon.visibility = View.GONE
        // setText goes through the watcher too, so clearing reports the empty text.
        clearIcon.setOnClickListener { cusEditText.setText("") }
        row.addView(clearIcon)
        row.addView(rightTv)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        underline.setBackgroundColor(Color.parseColor("#E4E4E4"))
        // One pixel high, not one dp.
        addView(underline, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        cusEditText.addTextChangedListener(MultiTextWatcher(0, this))
    }

    fun showFocusLine() {
        // Only the first call recolours the line. Nothing in this view turns it back to grey.
        if (!isFocusLineShown) {
            isFocusLineShown = true
            underline.setBackgroundColor(Color.parseColor("#333333"))
        }
    }

    companion object {
        const val PHONE_NUMBER = 1
    }
}
