/*
 * Dispatches one-argument callbacks by the kind code: each kind casts target to one owner type and
 * p to the payload that owner expects, then updates that owner. Kind 0 turns aggregated metric
 * records into events and queues them on the dispatcher's handler. Kinds 10 to 16 take a Throwable
 * and pass a failure result to their target. The remaining kinds push loaded data or state into
 * dialogs, fragments, view models or views. A kind paired with the wrong target or payload fails
 * with ClassCastException, and every branch except 5 and 7 returns Unit.
 */
package app.callback

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.NextAward
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.databinding.LayoutNewUserWelfareBinding
import com.kq.bjmfdj.gnsdk.dialog.SelectWorksFragment
import com.kq.bjmfdj.ui.my.MyViewModel
import com.kq.bjmfdj.ui.setting.web.WebViewModel
import com.kq.bjmfdj.ui.theater.page.TheaterPageFragment
import com.kq.bjmfdj.ui.welfare.average.AverageTaskFragment

import lifecycle.ActivityWatcher
import ads.PlayViewModel
import common.TheaterCategories
import app.metrics.MetricsRecord
import app.remote.LinkItem as TheaterItem
import ads.AppConfig
import tasks.CheckRunnable

import ad.gdt.nativead.LogUtils
import ads.RewardCallback
import app.crash.util.AppUtils
import app.dialog2.ClickDispatcher
import app.dialog2.RewardDialog
import app.dialog2.SignInDialog
import app.dialog2.TaskDialog
import app.dialog2.TreasureBoxDialog
import app.countdown.CountdownTagInfo
import app.welfare.GoldTaskCountdown
import app.remote.GoldTaskHelper
import app.storage.KeyValueStore
import crash.log.ErrorLog

import org.json.JSONObject

/**
 * The kind is fixed at construction and picks one branch for every invoke; target must match the
 * type that branch casts to.
 */
class ActionCallback(
    val kind: Int,
    val target: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val records = p as List<MetricsRecord>
                // Collects one event per record so that all of them go to the handler in a single
                // message.
                val events = ArrayList<BaseEvent>()
                val dispatcher = target as MetricsDispatcher
                for (record in records) {
                    val event: BaseEvent = MetricsEvent()
                    val engine = dispatcher.engine
                    // The engine's filler prepares each event before its properties are set; it
                    // also receives the growing events list.
                    engine.eventFiller.fillEvent(engine.appLog, event, events)
                    val properties = JSONObject()
                    val params = record.params
                    if (params != null) {
                        // Copies every key of the record's params into a new object. An exception
                        // stops the copy but keeps the keys already copied, and the event is still
                        // built.
                        try {
                            val keys = params.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                properties.put(key, params.opt(key))
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    properties.put("metrics_start_ms", record.startTime)
                    properties.put("metrics_end_ms", record.endTime)
                    // A bitmask, so several flags can be set at once. For example, 6 adds both
                    // metrics_sum and metrics_avg: sum 30 over count 3 gives an average of 10.0.
                    val aggregation = record.aggTypes
                    properties.put("metrics_aggregation", aggregation)
                    properties.put("metrics_count", record.count)
                    // Aggregation flags: 2 sum, 4 average, 8 raw values, 16 interval bucket
                    if ((aggregation and 2) > 0) {
                        properties.put("metrics_sum", record.sum)
                    }
                    if ((aggregation and 4) > 0) {
                        properties.put("metrics_avg", record.sum / record.count)
                    }
                    if ((aggregation and 8) > 0) {
                        properties.put("metrics_values", record.valueArray)
                    }
                    if ((aggregation and 0x10) > 0) {
                        properties.put("metrics_interval", record.interval)
                    }
                    event.properties = properties
                    events.add(event)
                }
                // Message 1 carries the event list and is sent before empty message 2 on the same
                // handler, so the handler sees the events before it sees 2.
                val handler = dispatcher.handler
                handler.sendMessage(handler.obtainMessage(1, events))
                dispatcher.handler.sendEmptyMessage(2)
                return Unit
            }
            // Debounces the check. Removing the pending runnable before posting means repeated
            // activity events within 100 ms lead to one run, 100 ms after the last event.
            1 -> {
                p as Activity
                val task = (target as ActivityWatcher).monitor.checkTask
                val handler = task.handler as Handler
                val runnable = task.runnable as CheckRunnable
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 100L)
                return Unit
            }
            2 -> {
                val status = p as DJXEpisodeStatus
                // The play screen's drama holder switches its widget to the tapped episode.
                val manager = AppConfig.lazyInstance.readerConfigHolder
                val index = status.index
                // If the holder has no widget, the index is dropped, but the sheet is still
                // dismissed.
                manager.widget?.setCurrentDramaIndex(index)
                (target as SelectWorksFragment).parentSheet?.dismiss()
                return Unit
            }
            3 -> {
                (target as LayoutNewUserWelfareBinding).statusText.text = p as String?
                return Unit
            }
            4 -> {
                (target as AverageTaskFragment).bindTask(p as GoldTask<*>?)
                return Unit
            }
            // Formats one element for a collection's text form. An element that is the collection
            // itself is shown as a fixed label, so formatting does not recurse into itself; a null
            // element prints as "null".
            5 -> return if (p === (target as AbstractCollection<*>)) "(this Collection)" else p.toString()
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (target as ArrayList<String>).add(p as String)
                return Unit
            }
            // This kind never returns. A null payload raises NullPointerException, and any other
            // payload raises ClassCastException.
            7 -> {
                if (p == null) {
                    throw NullPointerException("it")
                }
                throw ClassCastException()
            }
            8 -> {
                val text = p as String?
                val holder = target as CountdownTagInfo
                val root = holder.floatView
                if (root != null) {
                    // The countdown status selects the label. Ordinals 0 and 1 append a suffix to
                    // the remaining-time text, ordinal 2 shows a fixed text, and any other status
                    // or a null status leaves the label unchanged.
                    when (GoldTaskCountdown.lazyInstance.value.status?.ordinal) {
                        0, 1 -> root.findViewById<TextView>(2131232888).text = text + "\u540e\u5f00\u542f"
                        2 -> root.findViewById<TextView>(2131232888).text = "\u7acb\u5373\u9886\u53d6"
                    }
                }
                (holder.treasureDialog as TreasureBoxDialog?)?.update(text!!)
                return Unit
            }
            9 -> {
                val isLoggedIn = p as Boolean
                val view = target as View
                // The same view id gets one of two fixed labels, chosen by login state.
                if (isLoggedIn) {
                    view.findViewById<TextView>(2131232888)?.text = "\u770b\u5267\u8d5a\u94b1"
                } else {
                    view.findViewById<TextView>(2131232888)?.text = "\u767b\u5f55\u8d5a\u94b1"
                }
                return Unit
            }
            10 -> {
                p as Throwable
                (target as RewardCallback).accept(false)
                return Unit
            }
            11 -> {
                // The user-facing state goes back to false first; only the cause's message is
                // logged, so a Throwable without a cause logs "null".
                val e = p as Throwable
                (target as MyViewModel).logoutState.postValue(false)
                val message = e.cause?.message
                Log.e("AppDebug", "logout --> catchError = " + message)
                return Unit
            }
            12 -> {
                val e = p as Throwable
                val cause = e.cause
                Log.e("AppDebug", "login --> catchError = " + cause?.message)
                (target as WebViewModel).loginResult.postValue(null)
                return Unit
            }
            13 -> {
                p as Throwable
                (target as RewardCallback).accept(false)
                return Unit
            }
            14 -> {
                p as Throwable
                (target as RewardCallback).accept(false)
                return Unit
            }
            15 -> {
                val e = p as Throwable
                // Clears the stored order number before reporting, so a failed order leaves no
                // order_no behind.
                KeyValueStore.of("").putString("order_no", "")
                ErrorLog.report("Error occurred: " + e.message, e)
                (target as RewardCallback).accept(false)
                return Unit
            }
            16 -> {
                val e = p as Throwable
                (target as RewardCallback).accept(false)
                ErrorLog.report("Error occurred: " + e.message, e)
                return Unit
            }
            17 -> {
                val award = p as NextAward?
                val dialog = target as RewardDialog
                // isVideoReward acts as a one-shot flag. It is cleared before the award is
                // checked, so a later emission is ignored even if this one carried no award. The
                // dialog is only rebound when goldData is already present.
                if (dialog.isVideoReward) {
                    dialog.isVideoReward = false
                    if (award != null) {
                        dialog.currentGold = award.next_award.toString()
                        dialog.nextAward = award
                        val goldData = dialog.goldData
                        if (goldData != null) {
                            dialog.bindData(goldData)
                            dialog.soundPlayer?.start()
                            GoldTaskHelper.refreshLive.postValue(null)
                        }
                    }
                }
                return Unit
            }
            18 -> {
                // signInLive also carries the sign-in task itself; only an award is taken here.
                val award = p as? NextAward
                val dialog = target as SignInDialog
                if (award != null) {
                    // Only the first award after the dialog starts processing is applied; later
                    // awards return early while isProcessing is false.
                    if (!dialog.isProcessing) {
                        return Unit
                    }
                    dialog.isProcessing = false
                    dialog.currentAwardString = award.award.toString()
                    dialog.mediaPlayer?.start()
                    dialog.nextAward = award
                    val button = dialog.actionText
                    if (button != null) {
                        val format = dialog.mFragment.getString(2131886695)
                        val current = dialog.nextAward
                        // nextAward was just set from award, so amount is award.next_award here;
                        // upgrade_award is used only if nextAward is null.
                        val amount: Int? = if (current == null) dialog.goldTask?.upgrade_award else current.next_award
                        LogUtils.setFormattedInterpolatedText(arrayOf<Any?>(amount), 1, format, "format(...)", button)
                    }
                    // An award whose next_award is 0 swaps the button to a fixed text and a click
                    // handler of kind 5.
                    if (dialog.nextAward!!.next_award == 0) {
                        dialog.actionText?.text = "\u7ee7\u7eed\u8d5a\u94b1"
                        dialog.actionText?.setOnClickListener(ClickDispatcher(dialog, 5))
                    }
                    val userInfo = GoldTaskHelper.userInfo.value
                    if (userInfo != null) {
                        // currentAwardString came from award.award.toString(), so it parses as an
                        // Int; the toast mentions bonus gold only when the ratio gives a non-zero
                        // amount.
                        val ratioGold = userInfo.getRatioGold(Integer.parseInt(dialog.currentAwardString))
                        val toaster = AppUtils
                        if (ratioGold != 0) {
                            toaster.showToast("\u606d\u559c\u4f60\u83b7\u5f97" + dialog.currentAwardString + "\u91d1\u5e01+" + ratioGold
                                    + "\u989d\u5916\u91d1\u5e01\uff08\u52a0\u6210\u5361\uff09")
                        } else {
                            toaster.showToast("\u606d\u559c\u4f60\u83b7\u5f97" + dialog.currentAwardString + "\u91d1\u5e01")
                        }
                    }
                    GoldTaskHelper.refreshLive.postValue(null)
                }
                // Runs for a non-award payload or when no award has arrived yet, so the text falls
                // back to the task's upgrade award. If goldTask is null, the text becomes "null".
                if (dialog.nextAward == null) {
                    dialog.currentAwardString = dialog.goldTask?.upgrade_award.toString()
                }
                return Unit
            }
            19 -> {
                val list = p as ArrayList<Nothing>?
                val dialog = target as TaskDialog
                // Loading is cleared whatever the result, so the next page can be requested.
                dialog.loading = false
                if (list != null) {
                    val adapter = dialog.adapter
                    if (adapter != null) {
                        // The first page replaces the list, later pages are appended
                        val reset = dialog.page == 1
                        val items = adapter.items
                        val size = items.size
                        var start = 0
                        if (reset) {
                            items.clear()
                        } else {
                            start = size
                        }
                        items.addAll(list)
                        if (reset) {
                            adapter.notifyDataSetChanged()
                        } else {
                            adapter.notifyItemRangeInserted(start, list.size)
                        }
                    }
                } else {
                    // A null result empties the list regardless of the page number.
                    val adapter = dialog.adapter
                    if (adapter != null) {
                        adapter.items.clear()
                        adapter.notifyDataSetChanged()
                    }
                }
                return Unit
            }
            20 -> {
                val checked = p as Boolean
                val toggle = target as PlayViewModel
                // The flag is stored before the icon is chosen, and it is kept even when no
                // activity is attached to update.
                toggle.isFollowed = checked
                val activity = toggle.activity
                if (activity != null) {
                    if (toggle.isFollowed) {
                        activity.findViewById<ImageView>(2131230857).setImageResource(2131623950)
                    } else {
                        activity.findViewById<ImageView>(2131230857).setImageResource(2131623952)
                    }
                }
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = p as List<TheaterItem>?
                val fragment = target as TheaterPageFragment
                // Stops the refresh spinner whether or not data arrived. This requires binding to
                // be non-null, or the !! throws.
                fragment.binding!!.refreshView.setRefreshing(false)
                if (list != null) {
                    // The second argument is true only for the unpaged category key; together with
                    // isRefresh it tells the adapter how to take the list.
                    fragment.adapter.submitItems(
                        list,
                        fragment.contentKey == TheaterCategories.unpagedKey,
                        fragment.isRefresh,
                    )
                    val theater = fragment.parentTheaterFragment
                    if (theater != null) {
                        // The marquee gets at most the first 10 items in list order. The loop
                        // keeps scanning the rest without adding them.
                        val items = ArrayList<TheaterItem>()
                        for (item in list) {
                            if (items.size < 10) {
                                items.add(item)
                            }
                        }
                        theater.marqueeView.setItems(items)
                    }
                }
                // Both flags are reset even when the list is null, so a failed load does not block
                // the next one.
                fragment.isLoading = false
                fragment.isRefresh = false
                return Unit
            }
        }
    }
}
