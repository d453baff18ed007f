/*
 * Applies results that arrive as untyped values to the treasure fragment's views, with the integer
 * given at construction choosing how the value is cast and used. Kind 0 takes the task detail and
 * fills the prize list, the running count and up to four extra-reward rows, then enables or
 * disables binding.u. Kind 1 shows the coin total and stores it, and kind 2 feeds broadcast lines
 * into binding.p. Any other kind collects prizes by id into fragment.tasks and starts a spin on
 * binding.o that stops at the last id. Every branch reaches binding through !!, so it throws if
 * binding is null.
 */
package app.treasure

import android.animation.ValueAnimator
import android.graphics.Color
import android.util.Log
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask115
import com.kq.bjmfdj.data.GoldTask115Broadcast
import com.kq.bjmfdj.data.GoldTask115Extra
import com.kq.bjmfdj.data.GoldTask115Good
import com.kq.bjmfdj.data.GoldTask115GoodDec
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.ui.welfare.treasure.TreasureTaskFragment
import app.lucky.LuckyUpdateListener
import app.remote.LinkItem
import app.callback.TextBuilderUtils
import app.welfare.AnimationEndListener

/**
 * Implementing Function1 lets an instance serve as a one-argument callback returning Unit; kind is
 * fixed for the instance's life.
 */
class TreasureDataHandler(private val fragment: TreasureTaskFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null value, or a task whose detail is null, leaves every view unchanged. A
                // non-null detail of another type throws ClassCastException at the cast.
                val task = p1 as GoldTask<*>?
                task?.let {
                    val d = it.detail as GoldTask115?
                    if (d != null) {
                        val awardBefore = task.base_award.toInt().toString()
                        fragment.binding!!.B.text = "最高${awardBefore}金币 100次必得金币加成卡"
                        d.goods_list?.let {
                            val goodsList = ArrayList<GoldTask115GoodDec>()
                            for (g: GoldTask115Good in it) {
                                val dec = GoldTask115GoodDec()
                                dec.id = g.id
                                dec.award = g.award
                                // The first matching test wins, so an award containing both
                                // strings gets gold_cjk.
                                if (g.award.contains("加成卡")) {
                                    dec.icon = R.mipmap.gold_cjk
                                } else if (g.award.contains("谢谢")) {
                                    dec.icon = R.mipmap.gold_xx
                                } else {
                                    dec.icon = R.mipmap.gold_coin
                                }
                                goodsList.add(dec)
                            }

                            // An entry with id 0 is always appended after the goods, so
                            // setLuckyPrizes gets one item more than goods_list; eight goods give
                            // nine entries. A null goods_list leaves the prizes as they were.
                            val gd = GoldTask115GoodDec()
                            gd.id = 0
                            gd.award = "立即抽奖"
                            gd.icon = R.mipmap.gold_coin
                            goodsList.add(gd)

                            fragment.binding!!.o.setLuckyPrizes(goodsList)
                        }
                        // Zero times shows the fixed text; otherwise the count is spliced in, so
                        // times 7 gives 已累计夺宝7次.
                        fragment.binding!!.y.text = if (d.times == 0) {
                            "玩金币夺宝还可必得额外奖励"
                        } else {
                            "已累计夺宝" + d.times + "次"
                        }
                        // taskType is cleared before the scan, so the claim button carries only an
                        // award from this update. A null extra_list leaves it empty and leaves
                        // extraIndex and binding.u as they were.
                        fragment.taskType = ""
                        d.extra_list?.let {
                            val extraList = ArrayList<GoldTask115Extra>()
                            fragment.extraIndex = 0
                            var i = 0
                            while (i < it.size) {
                                val extra = it[i]
                                extraList.add(extra)
                                // An extra qualifies once the count reaches its threshold and its
                                // status is 0. extraIndex becomes 1 if any entry qualifies, and
                                // taskType keeps the first qualifying award; times 12 with
                                // thresholds 10 and 20 at status 0 picks the first.
                                if (d.times >= extra.times && extra.status == 0) {
                                    // 这个任务配置可执行
                                    fragment.extraIndex = 1
                                    if (fragment.taskType.isEmpty()) {
                                        fragment.taskType = extra.award
                                    }
                                }

                                // Rows are bound by position. Indexes 0 to 2 have their own view
                                // sets, and index 3 and every later index write into the fourth
                                // set, so with more than four extras the last one shows.
                                when (i) {
                                    0 -> {
                                        TreasureTaskFragment.bindExtraItemView(
                                            fragment.binding!!.q,
                                            fragment.binding!!.k,
                                            fragment.binding!!.C,
                                            fragment.binding!!.b,
                                            fragment.binding!!.f,
                                            extra,
                                            d.times
                                        )
                                    }

                                    1 -> {
                                        TreasureTaskFragment.bindExtraItemView(
                                            fragment.binding!!.r,
                                            fragment.binding!!.l,
                                            fragment.binding!!.D,
                                            fragment.binding!!.c,
                                            fragment.binding!!.g,
                                            extra,
                                            d.times
                                        )
                                    }

                                    2 -> {
                                        TreasureTaskFragment.bindExtraItemView(
                                            fragment.binding!!.s,
                                            fragment.binding!!.m,
                                            fragment.binding!!.E,
                                            fragment.binding!!.d,
                                            fragment.binding!!.h,
                                            extra,
                                            d.times
                                        )
                                    }

                                    else -> {
                                        TreasureTaskFragment.bindExtraItemView(
                                            fragment.binding!!.t,
                                            fragment.binding!!.n,
                                            fragment.binding!!.F,
                                            fragment.binding!!.e,
                                            fragment.binding!!.i,
                                            extra,
                                            d.times
                                        )
                                    }
                                }
                                i++
                            }

                            // Any qualifying extra enables binding.u and gives it a listener of
                            // type 5, which TreasureClickListener handles in its else branch.
                            // Otherwise binding.u is disabled and restyled with highlightColor and
                            // normal_button.
                            if (fragment.extraIndex == 1) {
                                fragment.binding!!.u.text = "立即领取"
                                fragment.binding!!.u.setTextColor(Color.WHITE)
                                fragment.binding!!.u.setBackgroundResource(R.drawable.button_selector)
                                fragment.binding!!.u.isEnabled = true
                                TextBuilderUtils.logInfo("setStatusView --- goodsName = ", fragment.taskType, "dev")
                                fragment.binding!!.u.setOnClickListener(
                                    TreasureClickListener(
                                        fragment,
                                        5
                                    )
                                )
                            } else {
                                fragment.binding!!.u.text = "未完成"
                                fragment.binding!!.u.setTextColor(fragment.highlightColor)
                                fragment.binding!!.u.setBackgroundResource(R.drawable.normal_button)
                                fragment.binding!!.u.isEnabled = false
                            }
                        }
                    }
                }
            }

            1 -> {
                val bean = p1 as UserInfoEntity
                // The count is kept on the fragment as well as shown in binding.z.
                fragment.coinCount = bean.coin
                fragment.binding!!.z.text = "我的金币：${bean.coin}"
            }

            2 -> {
                // A null list returns early. The generic cast checks only for ArrayList, so a
                // wrong element type fails only when an element is read.
                @Suppress("UNCHECKED_CAST") val t =
                    p1 as ArrayList<GoldTask115Broadcast>? ?: return
                val marqueeView = fragment.binding!!.p
                val parseColor = Color.parseColor("#FC5241")
                // An empty list leaves binding.p with whatever items it already had.
                if (t.isNotEmpty()) {
                    val items = ArrayList<LinkItem>()
                    for (broadcast in t) {
                        // the user id is shown multiplied, not as stored
                        val title = "恭喜${broadcast.user_id * 99} 夺得${broadcast.goods_name}"
                        Log.i("dev", "setNoticesName ->  title = $title")
                        items.add(LinkItem("", title, "", ""))
                    }
                    marqueeView.setItems(
                        items,
                        10f,
                        parseColor,
                        true
                    )
                }
            }

            else -> {
                // Null returns early, and an empty list changes nothing, so fragment.tasks is not
                // touched.
                @Suppress("UNCHECKED_CAST") val t = p1 as ArrayList<Int>? ?: return

                if (t.size > 0) {
                    // fragment.tasks is rebuilt in the order of the ids, and each id adds every
                    // prize with that id; ids [3, 3, 5] over unique prize ids give three entries.
                    fragment.tasks.clear()
                    for (i in t.indices) {
                        for (prize in fragment.binding!!.o.luckyPrizes) {
                            prize.id.let {
                                if (it == t[i]) {
                                    fragment.tasks.add(prize)
                                }
                            }
                        }
                    }
                    // Only the last id decides where the spin stops; earlier ids only feed
                    // fragment.tasks.
                    val index = t[t.size - 1]
                    Log.i("dev", "${fragment.tasks[0].award} mGoodsResultList= ${fragment.tasks.size}")
                    fragment.binding!!.o.apply {
                        for (i in luckyPrizes.indices) {
                            if (luckyPrizes[i].id == index) {
                                // If binding.o is not clickable the whole apply block exits and no
                                // animation starts, though fragment.tasks was already rebuilt.
                                if (!clickable) return@apply
                                setLuckNum(i)
                                val strikingIndex = luckNum
                                // The animator runs from the current luckStep to luckNum plus
                                // defaultCount times 8 over six seconds. For example, luckStep 2,
                                // luckNum 5 and defaultCount 3 animate from 2 to 29.
                                val v = ValueAnimator.ofInt(luckStep, strikingIndex + defaultCount * 8)
                                    .setDuration(6000)
                                v.run {
                                    addUpdateListener(LuckyUpdateListener(this@apply, 1))
                                    addListener(AnimationEndListener(2, this@apply))
                                    repeatMode = ValueAnimator.RESTART
                                    start()
                                }
                                // The search stops at the first prize with that id, so a later
                                // duplicate id in luckyPrizes is never the target.
                                break
                            }
                        }
                    }
                }
            }
        }
    }
}
