/*
 * Applies a fetched GoldTask to a LuckyTaskFragment's screen. It stores the task on the fragment
 * and its controller, then rewrites the draw button, its click action and the hint texts from the
 * draw count. It fills the wheel labels once, recomputes the tier reward button from extra_list,
 * and creates or refreshes the tier list adapter. Each call replaces the draw button's listener,
 * so the button's behaviour always follows the latest task.
 */
package app.welfare.luck

import android.graphics.Color
import app.listener.ButtonClickListener
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask109Per
import com.kq.bjmfdj.data.GoldTask113
import com.kq.bjmfdj.ui.welfare.ExtedLineAdapter
import com.kq.bjmfdj.ui.welfare.luck.LuckyTaskFragment

class GoldTaskUiUpdater(
    private val fragment: LuckyTaskFragment
) : (GoldTask<*>?) -> Unit {

    /**
     * A null value leaves the fragment and its views unchanged.
     */
    override fun invoke(value: GoldTask<*>?) {
        if (value != null) {
            fragment.goldTask = value
            fragment.controller?.goldData = value
            // The detail must be a GoldTask113 or null; any other type makes this cast throw
            // ClassCastException.
            val detail = value.detail as GoldTask113?
            if (detail != null) {
                // toInt truncates the award, so a base_award of 88.9 is shown as 88.
                val max_gold = value.base_award.toInt().toString()
                //根据累计抽奖次数，更新抽奖按钮和提示
                when (detail.times) {
                    // With zero draws today, the button uses LuckyTaskClickListener type 3, which
                    // requests the free draw from the server.
                    0 -> {
                        fragment.binding!!.tvGetBnt.setOnClickListener(
                            LuckyTaskClickListener(fragment, 3)
                        )
                        fragment.binding!!.tvTimes.text = ("玩大转盘还可额外获得金币奖励")
                        fragment.binding!!.tvGetBnt.text = "当日首次抽奖免费"
                    }
                    // At exactly 16 draws, type 4 finishes the activity instead of drawing again.
                    16 -> {
                        fragment.binding!!.tvGetBnt.setOnClickListener(
                            LuckyTaskClickListener(fragment, 4)
                        )
                        fragment.binding!!.tvTimes.text = ("已累计玩" + detail.times + "次")
                        fragment.binding!!.tvGetBnt.text = "继续参与其他活动"
                    }
                    else -> {
                        // Every other count, 1 to 15 or above 16, uses type 5, which loads a
                        // reward ad before drawing.
                        fragment.binding!!.tvGetBnt.setOnClickListener(
                            LuckyTaskClickListener(fragment, 5)
                        )
                        fragment.binding!!.tvTimes.text = ("已累计玩" + detail.times + "次")
                        fragment.binding!!.tvGetBnt.text = "看视频继续抽奖"
                    }
                }

                //每日最高金币
                fragment.binding!!.tvMaxGold.text = ("每日金币暴击最高得" + max_gold + "金币")
                fragment.binding!!.tvResidueTimes.text = ("今日剩余抽奖次数：" + detail.residue_times + "次")
                //转盘展示的数据更新
                if (fragment.items.size == 0 && detail.goods != null) {
                    // The wheel labels are filled only while items is empty, so goods from later
                    // updates never change the wheel.
                    for (good in detail.goods) {
                        fragment.items.add(good.award.toString())
                    }
                    fragment.binding!!.rotatePan.setNames(fragment.items)
                }

                //累计参与次数的处理
                if (detail.extra_list != null) {
                    val lists = ArrayList<GoldTask109Per>()
                    // Index is reset on each update and rebuilt from the tiers: 0 means not
                    // reached, 1 means claimable and 2 means claimed for today.
                    fragment.index = 0 //1:立即领取奖励（可领） 2:已领取
                    // Later tiers overwrite earlier ones. With 16 draws and tiers (5 draws, status
                    // 1) then (10 draws, status 0), the first sets 2 and the second sets 1, so the
                    // button ends as claimable.
                    for (per in detail.extra_list) {
                        lists.add(per)
                        //每日参与次数奖励阶梯领取
                        if (detail.times == 16 && per.status == 1) {
                            fragment.index = 2 //已领取，明日再来
                            continue
                        }
                        if (detail.times >= per.times && per.status == 0) {
                            fragment.index = 1 //立即领取
                        }
                    }
                    //更新按钮状态
                    when (fragment.index) {
                        // Only the claimable state enables the button and gives it a click action.
                        1 -> {
                            //领取奖励
                            fragment.binding!!.tvReceive.text = "立即领取"
                            fragment.binding!!.tvReceive.setTextColor(Color.WHITE)
                            fragment.binding!!.tvReceive.setBackgroundResource(2131166106)
                            fragment.binding!!.tvReceive.isEnabled = true
                            fragment.binding!!.tvReceive.setOnClickListener(
                               ButtonClickListener(5)
                            )
                        }
                        2 -> {
                            //明日再领
                            fragment.binding!!.tvReceive.text = "明日再来"
                            fragment.binding!!.tvReceive.setTextColor(fragment.accentColor)
                            fragment.binding!!.tvReceive.setBackgroundResource(2131165619)
                            fragment.binding!!.tvReceive.isEnabled = false
                        }
                        else -> {
                            //未完成
                            fragment.binding!!.tvReceive.text = "未完成"
                            fragment.binding!!.tvReceive.setTextColor(fragment.accentColor)
                            fragment.binding!!.tvReceive.setBackgroundResource(2131165619)
                            fragment.binding!!.tvReceive.isEnabled = false
                        }
                    }
                    // The adapter is created on the first update only; later updates swap its
                    // items and redraw the whole list.
                    if (fragment.adapter == null) {
                        fragment.adapter = ExtedLineAdapter().apply { items = lists }
                        fragment.adapter?.currentDay = detail.times
                        fragment.binding!!.recyclerView.adapter = fragment.adapter
                    } else {
                        fragment.adapter!!.currentDay = detail.times
                        fragment.adapter?.items = lists
                        fragment.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
