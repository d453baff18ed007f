/*
 * Renders the welfare page's reward cards from server task data. Each enum constant is itself a
 * one-argument callback, and invoke picks a branch by the constant's ordinal, casts the incoming
 * value to the type that branch expects, and writes text, visibility, buttons and list contents
 * into the fragment's binding. The card branches reach the page through the presenter held in
 * WelfarePresenter.lazyInstance, using its mFragment for views and showButton, and reading or
 * writing shared presenter fields such as cardStatus, dayLineState, pending and clickHandler. In
 * most card branches a null value hides the matching card, while a non-null one shows it and fills
 * it from the task's detail object. Two listener constants are handed to LianDayAdapter instances
 * as item callbacks, and their branches, like the default one, only cast the value.
 */
package app.welfare

import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.callback.ActionCallback
import app.callback2.ObserverFunctionWrapper
import app.crash.util.CrashUtils
import app.dialog2.WelfareRewardDialog
import app.remote.GoldTaskHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldBonusCardPer
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask109
import com.kq.bjmfdj.data.GoldTask109Per
import com.kq.bjmfdj.data.GoldTask110
import com.kq.bjmfdj.data.GoldTask111
import com.kq.bjmfdj.data.GoldTask113
import com.kq.bjmfdj.data.GoldTask114
import com.kq.bjmfdj.data.GoldTask114Schedule
import com.kq.bjmfdj.data.GoldTask115
import com.kq.bjmfdj.data.GoldTask116
import com.kq.bjmfdj.data.UserMoney
import com.kq.bjmfdj.ui.welfare.DayLineAdapter
import com.kq.bjmfdj.ui.welfare.LianDayAdapter
import com.kq.bjmfdj.ui.welfare.XsjmAdapter
import app.storage.KeyValueStore

/**
 * 福利页各卡片的数据回调，按枚举序号分派到对应卡片的渲染逻辑。
 */
enum class WelfareCardAction : Function1<Any?, Unit> {

    /**
     * Ordinal 0. The when in invoke matches on ordinal rather than on the constant, so inserting
     * or reordering constants silently changes which branch each constant runs.
     */
    LUCKY_CARD,

    LIAN_DAY_CARD,

    AVERAGE_CARD,

    TREASURE_CARD,

    USER_MONEY_CARD,

    ADDITION_CARD,

    NEW_USER_CARD,

    DAY_LINE_CARD,

    LIAN_FAN_CARD,

    /**
     * Ordinal 9, passed to the daily-streak LianDayAdapter as its item callback; LIAN_FAN_LISTENER
     * at ordinal 10 plays the same role for the LIAN_FAN card.
     */
    LIAN_DAY_LISTENER,

    LIAN_FAN_LISTENER,

    /**
     * Ordinal 11, the only constant that falls to the else branch of invoke.
     */
    DEFAULT_LISTENER;

    /**
     * Each card branch dereferences the fragment binding with !!, so calling while the binding is
     * null throws NullPointerException. The value's runtime type must also match the cast the
     * branch performs.
     */
    override fun invoke(value: Any?) {
        when (ordinal) {
            0 -> {
                // The cast is nullable, so null reaches the hide branch, while a value of any
                // other type throws ClassCastException.
                val it = value as GoldTask<*>?

                val controller = WelfarePresenter.lazyInstance
                val event = WelfarePresenter.lazyInstance.value
                if (it == null) {
                    event.mFragment.binding!!.layoutDailyWelfare.clLucky.visibility = View.GONE
                } else {
                    event.mFragment.binding!!.layoutDailyWelfare.clLucky.visibility = View.VISIBLE
                    val welfareBinding = event.mFragment.binding!!
                    val bonusCardBinding = welfareBinding.layoutDailyWelfare
                    // If detail is null, the card is still made visible, but its texts and button
                    // keep whatever the previous call left.
                    val data = it.detail as GoldTask113?
                    if (data != null) {
                        // The award goes through toInt before display, so tvLuckyAward and the
                        // description show the same whole-number text.
                        val awardText = it.base_award.toInt().toString()
                        bonusCardBinding.tvLuckyAward.text = awardText
                        bonusCardBinding.tvLuckyDesc.text = "金币暴击最高${awardText}金币"

                        val times = data.residue_times
                        val luckyGetView = bonusCardBinding.tvLuckyGet
                        // Only exactly zero remaining times switches the button to the
                        // come-back-tomorrow state. Any other count, including a negative one,
                        // keeps the draw button.
                        if (times == 0) {
                            event.mFragment.showButton(2, "明日再来", luckyGetView)
                        } else {
                            event.mFragment.showButton(1, "立即抽奖", luckyGetView)
                        }
                    }
                }
            }
            1 -> {
                val mTask = value as GoldTask<*>?

                val controller = WelfarePresenter.lazyInstance
                val event = WelfarePresenter.lazyInstance.value
                if (mTask == null) {
                    event.mFragment.binding!!.layoutDailyWelfare.clLian.visibility = View.GONE
                } else {
                    event.mFragment.binding!!.layoutDailyWelfare.clLian.visibility = View.VISIBLE
                    val welfareBinding = event.mFragment.binding!!
                    val dayLianBonusCardBinding = welfareBinding.layoutDailyWelfare
                    val data = mTask.detail as GoldTask110?
                    if (data != null) {
                        // Unlike the other cards, base_award is shown as it is with the 元 suffix,
                        // not passed through toInt.
                        dayLianBonusCardBinding.tvLianAward.text = "${mTask.base_award}元"
                        dayLianBonusCardBinding.tvLianDesc.text = data.str

                        // 连续打卡日程列表
                        val instance = dayLianBonusCardBinding.rvLian
                        // The adapter is created only on the first render, with mode 0 and
                        // LIAN_DAY_LISTENER as its item callback. Later calls reuse it and only
                        // replace its items.
                        if (instance.adapter == null) {
                            instance.adapter = LianDayAdapter(
                                0,
                                WelfareCardAction.LIAN_DAY_LISTENER
                            )
                        }
                        // A null schedule leaves the previous layout manager and items in place.
                        // Otherwise the grid is rebuilt each time with one column per schedule
                        // entry, so seven entries give a single seven-column row. The items are
                        // then replaced wholesale and notifyDataSetChanged redraws them all.
                        data.schedule?.let {
                            instance.layoutManager =
                                GridLayoutManager(event.mFragment.requireContext(), it.size)
                            val adapter = instance.adapter as LianDayAdapter
                            adapter.items.clear()
                            adapter.items.addAll(it)
                            adapter.notifyDataSetChanged()
                        }

                        val status = data.status
                        val view = dayLianBonusCardBinding.tvLianGet
                        // Statuses 1, 2 and 3 map to the accumulating, claim and
                        // come-back-tomorrow buttons. Any other status leaves the button as it was
                        // last set.
                        when (status) {
                            1 -> {
                                event.mFragment.showButton(3, "累计中", view)
                            }

                            2 -> {
                                event.mFragment.showButton(1, "立即领取", view)
                            }

                            3 -> {
                                event.mFragment.showButton(2, "明日再来", view)
                            }
                        }
                    }
                }
            }
            2 -> {
                val it = value as GoldTask<*>?

                val controller = WelfarePresenter.lazyInstance
                val event = WelfarePresenter.lazyInstance.value
                // A null task hides the entry in the daily section, its companion row and the
                // separate average card together.
                if (it == null) {
                    event.mFragment.binding!!.layoutDailyWelfare.clAv.visibility = View.GONE
                    event.mFragment.binding!!.layoutDailyWelfare.llAv.visibility = View.GONE
                    event.mFragment.binding!!.layoutAverageCard.clAverage.visibility = View.GONE
                } else {
                    // If detail is null, nothing below runs and all three views keep their
                    // previous visibility.
                    val dayLianBonusCardBinding = it.detail as GoldTask114?
                    if (dayLianBonusCardBinding != null) {
                        // cardStatus is stored on the presenter and is only overwritten when
                        // status is non-null. A missing status therefore reuses the value from an
                        // earlier render for every decision below.
                        dayLianBonusCardBinding.status?.let {
                            event.cardStatus = it.toInt()
                        }

                        // count is the number of schedule entries with status 1, and the
                        // remaining-days text is 7 - count. For example, three such entries give
                        // 再打卡4天. A null schedule leaves count at 0, so the text shows 7.
                        var count = 0
                        val scheduleList = dayLianBonusCardBinding.schedule
                        if (scheduleList != null) {
                            for (schedule: GoldTask114Schedule in scheduleList) {
                                if (schedule.status == 1) {
                                    count++
                                }
                            }
                        }

                        // 平分资格卡设置
                        val welfareBinding = event.mFragment.binding!!
                        val cardBinding = welfareBinding.layoutDailyWelfare
                        // The pool text is a fixed literal, not taken from the task data.
                        cardBinding.tvAvPool.text = "奖池8000万"
                        val btCanJion = cardBinding.tvAvGet
                        btCanJion.visibility = View.VISIBLE

                        // Status 6 hides the daily entry, its row and the average card. Every
                        // other value shows all three before the two switches below fill them.
                        if (event.cardStatus == 6) {
                            // 状态6隐藏卡片
                            cardBinding.clAv.visibility = View.GONE
                            cardBinding.llAv.visibility = View.GONE
                            val welfareBinding1 = event.mFragment.binding!!
                            welfareBinding1.layoutAverageCard.clAverage.visibility = View.GONE
                        } else {
                            cardBinding.clAv.visibility = View.VISIBLE
                            cardBinding.llAv.visibility = View.VISIBLE
                            val welfareBinding1 = event.mFragment.binding!!
                            welfareBinding1.layoutAverageCard.clAverage.visibility = View.VISIBLE
                            // 平分打卡进度
                            when (event.cardStatus) {
                                1 -> {
                                    cardBinding.tvAvDesc.text = "奖池持续累加中"
                                    event.mFragment.showButton(1, "立即参与", btCanJion)
                                }

                                2 -> {
                                    cardBinding.tvAvDesc.text = "再打卡" + (7 - count) + "天获得平分资格"
                                    event.mFragment.showButton(1, "去打卡", btCanJion)
                                }

                                3 -> {
                                    cardBinding.tvAvDesc.text = "再打卡" + (7 - count) + "天获得平分资格"
                                    event.mFragment.showButton(3, "去看看", btCanJion)
                                }

                                4 -> {
                                    cardBinding.tvAvDesc.text = "明日10点开奖后可领取奖励"
                                    event.mFragment.showButton(3, "去看看", btCanJion)
                                }

                                5 -> {
                                    cardBinding.tvAvDesc.text = "奖励今晚23:59过期，请及时领取"
                                    event.mFragment.showButton(1, "立即领取", btCanJion)
                                }
                            }
                            // 平分卡片
                            val welfareBinding2 = event.mFragment.binding!!
                            val welfarePingfenBinding = welfareBinding2.layoutAverageCard
                            // This second switch fills the standalone average card from the same
                            // cardStatus. Statuses 1, 3 and 4 show ivAverage, statuses 2 and 5
                            // show the tvGetAverage button instead, and only status 1 shows the
                            // side decorations.
                            when (event.cardStatus) {
                                1 -> {
                                    welfarePingfenBinding.tvAverageTitle.text = "平分"
                                    welfarePingfenBinding.tvAverageDesc.text =
                                        "已经有" + dayLianBonusCardBinding.people_number + "万人参与活动"
                                    welfarePingfenBinding.vAverageLeft.visibility = View.VISIBLE
                                    welfarePingfenBinding.vAverageRight.visibility = View.VISIBLE
                                    welfarePingfenBinding.ivAverage.visibility = View.VISIBLE
                                    welfarePingfenBinding.tvGetAverage.visibility = View.GONE
                                }

                                2 -> {
                                    welfarePingfenBinding.tvAverageTitle.text = "今日打卡任务待完成"
                                    welfarePingfenBinding.tvAverageDesc.text = "再打卡" + (7 - count) + "天可平分奖励"
                                    welfarePingfenBinding.vAverageLeft.visibility = View.GONE
                                    welfarePingfenBinding.vAverageRight.visibility = View.GONE
                                    welfarePingfenBinding.ivAverage.visibility = View.GONE
                                    welfarePingfenBinding.tvGetAverage.visibility = View.VISIBLE
                                    val btGoDa = welfarePingfenBinding.tvGetAverage
                                    event.mFragment.showButton(1, "去打卡", btGoDa)
                                }

                                3 -> {
                                    welfarePingfenBinding.tvAverageTitle.text = "连续打卡7天平分80,000,000金币"
                                    val font = event.mFragment.resources.configuration.fontScale
                                    // The title shrinks to 13sp only when fontScale equals 1.3
                                    // exactly. Any other scale leaves the text size as the view
                                    // already had it.
                                    if (font == 1.3f) {
                                        welfarePingfenBinding.tvAverageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                                    }
                                    welfarePingfenBinding.tvAverageDesc.text = "再打卡" + (7 - count) + "天可平分奖励"
                                    welfarePingfenBinding.vAverageLeft.visibility = View.GONE
                                    welfarePingfenBinding.vAverageRight.visibility = View.GONE
                                    welfarePingfenBinding.ivAverage.visibility = View.VISIBLE
                                    welfarePingfenBinding.tvGetAverage.visibility = View.GONE
                                }

                                4 -> {
                                    welfarePingfenBinding.tvAverageTitle.text = "已获得奖池平分资格"
                                    welfarePingfenBinding.tvAverageDesc.text = "明日10点开奖后可领取奖励"
                                    welfarePingfenBinding.vAverageLeft.visibility = View.GONE
                                    welfarePingfenBinding.vAverageRight.visibility = View.GONE
                                    welfarePingfenBinding.ivAverage.visibility = View.VISIBLE
                                    welfarePingfenBinding.tvGetAverage.visibility = View.GONE
                                }

                                5, 6 -> {
                                    val font = event.mFragment.resources.configuration.fontScale
                                    // Any font scale above 1.0 uses 12sp for the congratulation
                                    // title, and every other scale uses 14sp.
                                    if (font > 1.0f) {
                                        welfarePingfenBinding.tvAverageTitle.setTextSize(
                                            TypedValue.COMPLEX_UNIT_SP,
                                            12f
                                        )
                                    } else {
                                        welfarePingfenBinding.tvAverageTitle.setTextSize(
                                            TypedValue.COMPLEX_UNIT_SP,
                                            14f
                                        )
                                    }
                                    // award and people_number are concatenated as they are, so an
                                    // award of 500 and 30 people read 恭喜平分500金币奖励 and 共30万人获得平分资格.
                                    welfarePingfenBinding.tvAverageTitle.text =
                                        "恭喜平分" + dayLianBonusCardBinding.award + "金币奖励"
                                    welfarePingfenBinding.tvAverageDesc.text =
                                        "共" + dayLianBonusCardBinding.people_number + "万人获得平分资格"
                                    welfarePingfenBinding.vAverageLeft.visibility = View.GONE
                                    welfarePingfenBinding.vAverageRight.visibility = View.GONE
                                    welfarePingfenBinding.ivAverage.visibility = View.GONE
                                    welfarePingfenBinding.tvGetAverage.visibility = View.VISIBLE
                                    val btGoDa = welfarePingfenBinding.tvGetAverage
                                    event.mFragment.showButton(1, "立即领取", btGoDa)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val it = value as GoldTask<*>?

                val controller = WelfarePresenter.lazyInstance
                val event = WelfarePresenter.lazyInstance.value
                if (it == null) {
                    event.mFragment.binding!!.layoutDailyWelfare.clTreasure.visibility = View.GONE
                    event.mFragment.binding!!.layoutDailyWelfare.llTreasure.visibility = View.GONE
                } else {
                    // The card and its companion row are shown as soon as a task is present,
                    // before detail is checked.
                    event.mFragment.binding!!.layoutDailyWelfare.clTreasure.visibility = View.VISIBLE
                    event.mFragment.binding!!.layoutDailyWelfare.llTreasure.visibility = View.VISIBLE
                    val welfareBinding = event.mFragment.binding!!
                    val bonusCardBinding = welfareBinding.layoutDailyWelfare
                    val tvBonusPrice = bonusCardBinding.tvTreasureDesc
                    val tvBonusContent = bonusCardBinding.tvTreasureAward
                    // Both texts are cleared before the detail check, so a task without detail
                    // shows a visible card with empty texts.
                    tvBonusContent.text = ""
                    tvBonusPrice.text = ""
                    val dayLianBonusCardBinding = it.detail as GoldTask115?
                    if (dayLianBonusCardBinding != null) {
                        val awardText = it.base_award.toInt().toString()
                        tvBonusContent.text = awardText
                        tvBonusPrice.text = "金币夺宝最高${awardText}金币"
                    }
                }
            }
            4 -> {
                // Only the nullable cast runs here. Null or a UserMoney passes, any other type
                // throws ClassCastException, and no view changes.
                val it = value as UserMoney?

                val controller = WelfarePresenter.lazyInstance
            }
            5 -> {
                // The element type is not checked by this cast, so a list of another type passes
                // here and only fails when an element is read as GoldBonusCardPer in the loop.
                val it = value as ArrayList<GoldBonusCardPer>?

                val controller = WelfarePresenter.lazyInstance
                val event = WelfarePresenter.lazyInstance.value
                if (it == null) {
                    event.mFragment.binding!!.layoutAdditionCard.clAddition.visibility = View.GONE
                } else {
                    val welfareBinding = event.mFragment.binding!!
                    val dayLianBonusCardBinding = welfareBinding.layoutAdditionCard
                    dayLianBonusCardBinding.clAddition.visibility = View.VISIBLE

                    // All three sub-cards are hidden first and only re-shown for matching ids. An
                    // empty list therefore leaves the container visible with no cards, and an id
                    // outside 1 to 3 is skipped.
                    dayLianBonusCardBinding.clCardFirst.visibility = View.GONE
                    dayLianBonusCardBinding.clCardSecond.visibility = View.GONE
                    dayLianBonusCardBinding.clCardThird.visibility = View.GONE

                    // 根据数据加载信息
                    for (it1 in it) {
                        // Each id owns one fixed sub-card. If two entries share an id, the later
                        // one overwrites the earlier one's texts and click listener.
                        when (it1.id) {
                            1 -> {
                                val dayLianBonusCardBinding = event.mFragment.binding!!.layoutAdditionCard
                                dayLianBonusCardBinding.clCardFirst.visibility = View.VISIBLE

                                dayLianBonusCardBinding.tvLimitFirst.text = "限" + it1.limit + "次"
                                dayLianBonusCardBinding.tvNameFirst.text = it1.name
                                // Prices use two decimals, so a price of 1.5 becomes ￥1.50 现金收益.
                                // String.format uses the default locale, so the decimal separator
                                // follows it.
                                dayLianBonusCardBinding.tvPriceFirst.text =
                                    String.format("￥%.2f 现金收益", it1.price)

                                dayLianBonusCardBinding.tvOriginalPriceFirst.text =
                                    String.format("￥%.2f", it1.oprice)
                                // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint
                                // flags and crosses out the original price.
                                dayLianBonusCardBinding.tvOriginalPriceFirst.paintFlags =
                                    dayLianBonusCardBinding.tvOriginalPriceFirst.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG


                                // With an empty icon, no request is made and the view keeps its
                                // current drawable. Otherwise Glide shows ic_default while
                                // loading, then center-crops and applies CircleCrop to give a
                                // round image.
                                if (it1.icon.isNotEmpty()) {
                                    val imgCoinBox = dayLianBonusCardBinding.ivIconFirst
                                    ((Glide.with(dayLianBonusCardBinding.root.context)
                                        .load(it1.icon)
                                        .placeholder(R.mipmap.ic_default) as RequestBuilder<*>)
                                        .centerCrop() as RequestBuilder<*>)
                                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                        .into(imgCoinBox)
                                }

                                // WelfareClickListener3 receives the presenter, this entry and the
                                // index 0. The second and third sub-cards pass 1 and 2.
                                dayLianBonusCardBinding.tvBuyFirst.setOnClickListener(
                                    WelfareClickListener3(
                                        event,
                                        it1,
                                        0
                                    )
                                )
                            }
                            2 -> {
                                val dayLianBonusCardBinding = event.mFragment.binding!!.layoutAdditionCard
                                dayLianBonusCardBinding.clCardSecond.visibility = View.VISIBLE

                                // discount is inserted with %s, so it appears in its string form;
                                // for example, 8.5 gives 特价8.5折.
                                dayLianBonusCardBinding.tvDiscountSecond.text =
                                    String.format("特价%s折", it1.discount)

                                dayLianBonusCardBinding.tvNameSecond.text = it1.name
                                dayLianBonusCardBinding.tvPriceSecond.text =
                                    String.format("￥%.2f 现金收益", it1.price)

                                dayLianBonusCardBinding.tvOriginalPriceSecond.text =
                                    String.format("￥%.2f", it1.oprice)
                                dayLianBonusCardBinding.tvOriginalPriceSecond.paintFlags =
                                    dayLianBonusCardBinding.tvOriginalPriceFirst.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                                if (it1.icon.isNotEmpty()) {
                                    val imgCoinBox = dayLianBonusCardBinding.ivIconSecond
                                    ((Glide.with(dayLianBonusCardBinding.root.context)
                                        .load(it1.icon)
                                        .placeholder(R.mipmap.ic_default) as RequestBuilder<*>)
                                        .centerCrop() as RequestBuilder<*>)
                                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                        .into(imgCoinBox)
                                }
                                // The buy button shows only when both stock and limit are
                                // non-zero. The first sub-card has no such check and keeps its
                                // button's current visibility.
                                if (it1.stock != 0 && it1.limit != 0) {
                                    dayLianBonusCardBinding.tvBuySecond.visibility = View.VISIBLE
                                } else {
                                    dayLianBonusCardBinding.tvBuySecond.visibility = View.GONE
                                }
                                dayLianBonusCardBinding.tvBuySecond.setOnClickListener(
                                    WelfareClickListener3(
                                        event,
                                        it1,
                                        1
                                    )
                                )
                            }
                            3 -> {
                                val dayLianBonusCardBinding = event.mFragment.binding!!.layoutAdditionCard
                                dayLianBonusCardBinding.clCardThird.visibility = View.VISIBLE

                                dayLianBonusCardBinding.tvDiscountThird.text = String.format("特价%s折", it1.discount)

                                dayLianBonusCardBinding.tvNameThird.text = it1.name
                                dayLianBonusCardBinding.tvPriceThird.text =
                                    String.format("￥%.2f 现金收益", it1.price)

                                dayLianBonusCardBinding.tvOriginalPriceThird.text =
                                    String.format("￥%.2f", it1.oprice)
                                dayLianBonusCardBinding.tvOriginalPriceThird.paintFlags =
                                    dayLianBonusCardBinding.tvOriginalPriceFirst.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                                if (it1.icon.isNotEmpty()) {
                                    val imgCoinBox = dayLianBonusCardBinding.ivIconThird
                                    ((Glide.with(dayLianBonusCardBinding.root.context)
                                        .load(it1.icon)
                                        .placeholder(R.mipmap.ic_default) as RequestBuilder<*>)
                                        .centerCrop() as RequestBuilder<*>)
                                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                        .into(imgCoinBox)
                                }
                                // The same stock-and-limit rule as the second sub-card decides
                                // whether the third buy button shows.
                                if (it1.stock != 0 && it1.limit != 0) {
                                    dayLianBonusCardBinding.tvBuyThird.visibility = View.VISIBLE
                                } else {
                                    dayLianBonusCardBinding.tvBuyThird.visibility = View.GONE
                                }
                                dayLianBonusCardBinding.tvBuyThird.setOnClickListener(
                                    WelfareClickListener3(
                                        event,
                                        it1,
                                        2
                                    )
                                )
                            }
                        }
                    }
                }
            }
            6 -> {
                val it = value as GoldTask<*>?

                val controller = WelfarePresenter.lazyInstance
                val event = WelfarePresenter.lazyInstance.value
                // A null task hides the new-user card and also skips the first-time marker check
                // at the end of this branch.
                if (it == null) {
                    event.mFragment.binding!!.layoutNewUserWelfare.clNewUser.visibility = View.GONE
                } else {
                    // pending is cleared after handling, so handleDailyTask runs once per
                    // time the flag is set.
                    if (event.pending) {
                        event.handleDailyTask()
                        event.pending = false
                    }
                    val dayLianBonusCardBinding = event.mFragment.binding!!.layoutNewUserWelfare
                    dayLianBonusCardBinding.clNewUser.visibility = View.VISIBLE
                    dayLianBonusCardBinding.tvNewUserTitle.text = it.name
                    dayLianBonusCardBinding.tvNewUserAward.text = it.award_show
                    val data = it.detail as GoldTask116?
                    if (data != null) {
                        val list = data.award
                        if (list != null) {
                            val defaultIndex = WelfareRewardDialog.DEFAULT_INDEX
                            // count is one more than the index returned by
                            // CrashUtils.lastCompletedIndex. A return of 2 with a seven-item list
                            // shows str（3/7）, and a return of -1 shows 0.
                            val count = CrashUtils.lastCompletedIndex(list) + 1

                            val welfareXsjmBinding = event.mFragment.binding!!.layoutNewUserWelfare
                            welfareXsjmBinding.tvNewUserProgress.text = data.str + "（" + count + "/" + list.size + "）"

                            val recyclerView = welfareXsjmBinding.rvNewUser
                            var adapter = recyclerView.adapter as XsjmAdapter?
                            val recyclerViewClick = event.clickHandler
                            // Setup runs only when no adapter is attached yet. At that point the
                            // grid span is fixed from this first list's size, isLargeFont is taken
                            // from the font scale at that moment, and the goldTaskErrorLive
                            // observer is registered once, tied to the fragment's lifecycle. Later
                            // calls only replace the items.
                            if (adapter == null) {
                                recyclerView.layoutManager =
                                    GridLayoutManager(event.mFragment.requireContext(), list.size)
                                adapter = XsjmAdapter()
                                adapter.isLargeFont = event.mFragment.resources.configuration.fontScale > 1.0f
                                recyclerView.adapter = adapter
                                adapter.clickDispatcher = recyclerViewClick
                                GoldTaskHelper.goldTaskErrorLive.observe(
                                    event.mFragment,
                                    ObserverFunctionWrapper(
                                        ActionCallback(3, welfareXsjmBinding)
                                    )
                                )
                            }
                            adapter.items.clear()
                            adapter.items.addAll(list)
                            adapter.notifyDataSetChanged()

                            // The container and the RecyclerView share the presenter's
                            // clickHandler, which is also the adapter's clickDispatcher.
                            welfareXsjmBinding.clNewUser.setOnClickListener(recyclerViewClick)
                            recyclerView.setOnClickListener(recyclerViewClick)
                        }
                    }
                }

                // 只在首次（标记为空时）执行一次，随后写入标记
                it?.let {
                    // This marker is read from the store's prefs rather than from presenter state,
                    // so it is independent of the pending flag handled above.
                    val cacheKey = KeyValueStore.getStore("").prefs.getString("inWelfareShowXsDialog", "")
                    if (cacheKey == "") {
                        WelfarePresenter.lazyInstance.value.handleDailyTask()
                        KeyValueStore.getStore("").putString("inWelfareShowXsDialog", "inWelfareShowXsDialog")
                    }
                }
            }
            7 -> {
                val it = value as GoldTask<*>?

                val controller = WelfarePresenter.lazyInstance
                val event = WelfarePresenter.lazyInstance.value
                if (it == null) {
                    // refreshPage runs before the card is hidden on null, and after the buttons on
                    // non-null, so every call of this branch refreshes the page exactly once.
                    event.mFragment.refreshPage()
                    event.mFragment.binding!!.layoutNewUserWelfare.clWatch.visibility = View.GONE
                } else {
                    event.mFragment.binding!!.layoutNewUserWelfare.clWatch.visibility = View.VISIBLE
                    val welfareBinding = event.mFragment.binding!!
                    val dayLianBonusCardBinding = welfareBinding.layoutNewUserWelfare
                    val data = it.detail as GoldTask109?
                    if (data != null) {
                        val awardText = it.base_award.toInt().toString()
                        dayLianBonusCardBinding.tvWatchAward.text = awardText
                        dayLianBonusCardBinding.tvWatchDesc.text = data.str
                        dayLianBonusCardBinding.llWatchDesc.visibility =
                            if (data.str.isNotEmpty()) View.VISIBLE else View.GONE
                        // dayLineState starts at 3 on every render that has detail. It changes
                        // only if the schedule has an entry with status 0: the first such entry
                        // sets 2 when data.times has reached that entry's times, and 1 otherwise.
                        // For example, times 5 against a next entry of 3 gives 2, and times 2
                        // gives 1. A null schedule, or one with no status-0 entry, keeps 3.
                        event.dayLineState = 3
                        data.schedule?.let { list ->
                            val arrayList = ArrayList<GoldTask109Per>()
                            arrayList.addAll(list)
                            // A new DayLineAdapter over a copy of the schedule replaces the
                            // previous adapter on every render, unlike the other lists here, which
                            // reuse theirs. currentDay is set after the adapter is attached.
                            val adapter = DayLineAdapter(arrayList)
                            dayLianBonusCardBinding.rvDayLine.adapter = adapter
                            adapter.currentDay = data.times
                            var nextGoldTask109Per: GoldTask109Per? = null
                            for (mGoldTask109Per: GoldTask109Per in list) {
                                if (mGoldTask109Per.status == 0) {
                                    nextGoldTask109Per = mGoldTask109Per
                                    break
                                }
                            }
                            nextGoldTask109Per?.let {
                                if (data.times >= it.times) {
                                    event.dayLineState = 2
                                } else {
                                    event.dayLineState = 1
                                }
                            }
                        }
                        // At this point dayLineState is always 1, 2 or 3, so one of the three
                        // buttons is always shown when detail is present.
                        when (event.dayLineState) {
                            1 -> {
                                val view = dayLianBonusCardBinding.tvWatchGet
                                event.mFragment.showButton(3, "累计中", view)
                            }

                            2 -> {
                                val view = dayLianBonusCardBinding.tvWatchGet
                                event.mFragment.showButton(1, "立即领取", view)
                            }

                            3 -> {
                                val view = dayLianBonusCardBinding.tvWatchGet
                                event.mFragment.showButton(2, "明日再来", view)
                            }
                        }
                    }
                    event.mFragment.refreshPage()
                }
            }
            8 -> {
                val it = value as GoldTask<*>?

                val controller = WelfarePresenter.lazyInstance
                val event = WelfarePresenter.lazyInstance.value
                if (it == null) {
                    event.mFragment.binding!!.layoutDailyWelfare.clLianFan.visibility = View.GONE
                } else {
                    event.mFragment.binding!!.layoutDailyWelfare.clLianFan.visibility = View.VISIBLE
                    val welfareBinding1 = event.mFragment.binding!!
                    val dayLianBonusCardBinding = welfareBinding1.layoutDailyWelfare
                    val data = it.detail as GoldTask111?
                    if (data != null) {
                        val awardText = it.base_award.toInt().toString()
                        dayLianBonusCardBinding.tvLianFanAward.text = awardText
                        dayLianBonusCardBinding.tvLianFanDesc.text = data.str
                        dayLianBonusCardBinding.tvLianFanDesc1.text = data.str1
                        val instance = dayLianBonusCardBinding.rvLianFan
                        // The adapter is created once, with mode 1 and LIAN_FAN_LISTENER. The
                        // grid, items and button then follow the same rules as the daily-streak
                        // card: one column per schedule entry, a null schedule keeps the old
                        // items, and statuses other than 1 to 3 leave the button unchanged.
                        if (instance.adapter == null) {
                            instance.adapter = LianDayAdapter(
                                1,
                                WelfareCardAction.LIAN_FAN_LISTENER
                            )
                        }
                        data.schedule?.let {
                            instance.layoutManager =
                                GridLayoutManager(
                                    event.mFragment.requireContext(),
                                    it.size
                                )
                            val adapter = instance.adapter as LianDayAdapter
                            adapter.items.clear()
                            adapter.items.addAll(it)
                            adapter.notifyDataSetChanged()
                        }
                        val status = data.status
                        val view = dayLianBonusCardBinding.tvLianFanGet
                        when (status) {
                            1 -> event.mFragment.showButton(
                                3,
                                "累计中",
                                view
                            )
                            2 -> event.mFragment.showButton(
                                1,
                                "立即领取",
                                view
                            )
                            3 -> event.mFragment.showButton(
                                2,
                                "明日再来",
                                view
                            )
                        }
                    }
                }
            }
            9 -> {
                // The listener branches only perform a non-null cast. A DailyAwardItem passes,
                // null or any other type throws ClassCastException, and no view is touched.
                value as DailyAwardItem
            }
            10 -> {
                value as DailyAwardItem
            }
            else -> {
                // The else branch catches DEFAULT_LISTENER and any ordinal above 10, with the same
                // cast-only behaviour.
                value as DailyAwardItem
            }
        }
    }
}
