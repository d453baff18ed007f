/*
 * Shows one cell per award in a sign-in strip. The cell's look depends on where its position falls
 * against currentDay and signState. The holder is an inner class, so it reads these adapter fields
 * when it binds. A change to them shows only after items are bound again.
 */
package com.kq.bjmfdj.dialog

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.byazt.ui.ViewInflater
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.Award
import app.dialog2.AwardItemHandler

class SignInDayAdapter(onClickItemCallback: AwardItemHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the cells' data. Every element must be an Award, because binding casts it without a
     * check.
     */
    val awards = ArrayList<Any>()
    /**
     * A 1-based day number: position currentDay - 1 is the current day's cell.
     */
    var currentDay = 0
    /**
     * 0 leaves the current day showing as not yet claimed. 1 shows it as claimed and marks the
     * next cell as the following day.
     */
    var signState = 0
    /**
     * When true, each text size in the cell is set one to three sp smaller.
     */
    var compactMode = false

    override fun getItemCount(): Int {
        return awards.size
    }

    /**
     * Holders created by this adapter are always SearchHolder, so the type check always passes
     * here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchHolder) {
            holder.bindTo(awards[position] as Award)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only one view type is used; viewType is ignored.
        return SearchHolder(parent)
    }

    inner class SearchHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.item_sign_in_day, parent, false)) {
        private val awardText: TextView
        private val iconImage: ImageView
        private val backgroundImage: ImageView
        private val statusText: TextView
        private val colorFaded: Int = Color.parseColor("#AAFFFFFF")
        private val colorFuture: Int = Color.parseColor("#FC9029")
        private val colorWhite: Int = Color.parseColor("#FFFFFF")
        private val colorGray: Int = Color.parseColor("#999999")
        private val colorOrange: Int = Color.parseColor("#FC9029")

        init {
            awardText = itemView.findViewById(R.id.text_award)
            iconImage = itemView.findViewById(R.id.img_day_icon)
            backgroundImage = itemView.findViewById(R.id.img_background)
            statusText = itemView.findViewById(R.id.text_status)
            itemView.findViewById<View>(R.id.layout_root)
        }

        /**
         * Each branch sets the award text, both text colours, the icon, the background and the
         * status label. A recycled holder therefore keeps nothing from an earlier binding.
         */
        fun bindTo(award: Award) {
            if (compactMode) {
                awardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f)
            } else {
                awardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            }
            // This is the current day's cell. Example: currentDay 3 makes position 2 current. With
            // signState 0 it is highlighted as "今天". With signState 1 it is faded as "已领取".
            if (currentDay - 1 == this.adapterPosition) {
                awardText.setText(award.award.toString())
                if (signState == 0) {
                    awardText.setTextColor(colorWhite)
                    backgroundImage.setImageResource(R.mipmap.sign_in_day_background)
                    iconImage.setImageResource(R.drawable.sign_in_day_active)
                    statusText.setText("今天")
                    if (compactMode) {
                        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f)
                    } else {
                        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
                    }
                    statusText.setTextColor(colorOrange)
                } else {
                    iconImage.setImageResource(R.drawable.sign_in_day_cancel)
                    awardText.setTextColor(colorFaded)
                    backgroundImage.setImageResource(R.mipmap.sign_in_day_faded_background)
                    statusText.setText("已领取")
                    if (compactMode) {
                        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f)
                    } else {
                        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    }
                    statusText.setTextColor(colorGray)
                }
            } else if (currentDay - 1 > this.adapterPosition) {
                // Past days come before the current day and are always shown faded as claimed.
                // With currentDay 3, these are positions 0 and 1.
                iconImage.setImageResource(R.drawable.sign_in_day_cancel)
                awardText.setTextColor(colorFaded)
                backgroundImage.setImageResource(R.mipmap.sign_in_day_faded_background)
                statusText.setText("已领取")
                if (compactMode) {
                    statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f)
                } else {
                    statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                }
                awardText.setText(award.award.toString())
                if (award.award >= 1000) {
                    if (compactMode) {
                        awardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6f)
                    } else {
                        awardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
                    }
                }
                statusText.setTextColor(colorGray)
            } else if (currentDay == this.adapterPosition && signState == 1) {
                // With currentDay 3 and signState 1, position 3 is highlighted and labelled "明天".
                awardText.setText(award.award.toString())
                awardText.setTextColor(colorWhite)
                backgroundImage.setImageResource(R.mipmap.sign_in_day_background)
                iconImage.setImageResource(R.drawable.sign_in_day_active)
                if (compactMode) {
                    statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f)
                } else {
                    statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                }
                statusText.setText("明天")
                statusText.setTextColor(colorOrange)
            } else {
                // Future cells hide their amount as "???", except the last cell, which shows its
                // real award. The label is the 1-based day number, so position 4 reads "第5天".
                if (this.adapterPosition == awards.lastIndex) {
                    awardText.setText(award.award.toString())
                } else {
                    awardText.setText("???")
                }
                awardText.setTextColor(colorFuture)
                backgroundImage.setImageResource(R.mipmap.sign_in_day_background)
                iconImage.setImageResource(R.drawable.sign_in_day_future)
                statusText.setText("第" + (this.adapterPosition + 1) + "天")
                if (compactMode) {
                    statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f)
                } else {
                    statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                }
                statusText.setTextColor(colorGray)
            }
        }
    }
}
