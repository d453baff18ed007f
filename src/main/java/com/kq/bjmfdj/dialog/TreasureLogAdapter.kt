/*
 * Lists treasure log entries. Each row shows an icon picked by entry type, the date, and a goods
 * line. The goods line's text size depends on its length and on the hasDiscount flag.
 */
package com.kq.bjmfdj.dialog

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.TextBuilderUtils
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.TreasureLogBean

/**
 * 适配器
 */
class TreasureLogAdapter : RecyclerView.Adapter<TreasureLogAdapter.DayViewHolder>() {
    /**
     * Every element must be a TreasureLogBean, because binding casts it without a check.
     */
    val items = ArrayList<Any>()
    /**
     * When true, the goods line uses smaller sizes (7 or 11 sp instead of 10 or 14 sp).
     */
    var hasDiscount = false
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val info = items[position] as TreasureLogBean
        // Type 1 and type 3 each have their own icon. Any other type falls back to a generic icon.
        when (info.type){
            1-> holder.iconImage.setImageResource(R.mipmap.ic_log_rp)
            3-> holder.iconImage.setImageResource(R.mipmap.ic_log_jb)
            else->{
                holder.iconImage.setImageResource(R.mipmap.ic_log_type)
            }
        }

        // 设置数据
        holder.dateText.text = info.date
        val goodsName = TextBuilderUtils.concatTwo("获得", info.goods_name)
        // Length counts the whole concatenated text. For example, a 12-character result with
        // hasDiscount true gets 7 sp. A result of 11 or fewer characters gets 11 sp.
        if (hasDiscount){
            if (goodsName.length>11){
                holder.goodsText.setTextSize(TypedValue.COMPLEX_UNIT_SP,7f)
            }else{
                holder.goodsText.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f)
            }
        }else{
             if (goodsName.length>11){
                holder.goodsText.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f)
            }else{
                holder.goodsText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
            }
        }
        holder.goodsText.text = goodsName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        return DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_treasure_log, parent, false))
    }

    /**
     * 定义每一个item的ViewHolder
     */
    class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconImage: ImageView = view.findViewById(R.id.img_icon)
        val goodsText: TextView = view.findViewById(R.id.text_goods)
        val dateText: TextView = view.findViewById(R.id.text_date)
    }
}
