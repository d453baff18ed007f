/*
 * setItems rebuilds the flipper from a list of LinkItem, adding one TextView per item and keeping
 * a copy in list. The click listener from init reports displayedChild, which matches the item's
 * index in list because views are added in list order. Flipping runs every 3000 ms.
 */
package com.kq.bjmfdj.utils.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import android.widget.ViewFlipper
import app.remote.LinkItem

/**
 * A one-line flipper that shows the titles of its items in turn; a tap reports the position of the
 * title on show.
 */
class MarqueeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    var list: ArrayList<LinkItem>? = null
    private var itemClickListener: OnItemClickListener? = null

    init {
        flipInterval = 3000
        setOnClickListener {
            // Nothing is reported while list is null or empty.
            if (!list.isNullOrEmpty()) itemClickListener?.onItemClick(displayedChild)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    @JvmOverloads
    fun setItems(items: List<LinkItem>, textSize: Float = 14f, color: Int = Color.parseColor("#999999"), singleLine: Boolean = true) {
        // Stopping and removing the old views first keeps earlier items from mixing with the new
        // ones.
        stopFlipping()
        removeAllViews()
        list = ArrayList(items)
        for (item in items) {
            addView(TextView(context).apply {
                text = item.title
                this.textSize = textSize
                setTextColor(color)
                gravity = Gravity.CENTER_VERTICAL
                if (singleLine) {
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                }
            })
        }
        // With one item there is nothing to flip to, so that view simply stays shown.
        if (items.size > 1) startFlipping()
    }

    companion object {
        /** Shows the words as the marquee's items. */
        fun bindWords(view: MarqueeView, words: List<String>) {
            // Each word becomes one item; the other LinkItem fields are empty strings.
            view.setItems(words.map { LinkItem("", it, "", "") })
        }
    }
}
