/*
 * Handles clicks for several list adapters with one View.OnClickListener type, with kind picking
 * the branch. The three captured values are untyped and their roles change by branch: in kind 2
 * owner is the row's LinkItem and holder is the adapter, in kind 3 holder is the record, and
 * elsewhere owner is the adapter. Most branches cast the values, read the view holder's
 * adapterPosition at click time and forward it to a callback on the adapter. Kinds 3 and 5 and the
 * last branch first store that position as selectedPosition and refresh the list.
 */
package app.callback2

import android.view.View

import app.adapter.CardClickCallback
import app.remote.LinkItem
import app.welfare.DailyAwardItem
import app.welfare.WelfarePresenter

import com.kq.bjmfdj.data.GoldTask104Per
import com.kq.bjmfdj.data.UserGetMoneyPer
import com.kq.bjmfdj.gnsdk.dialog.SelectWorksAdapter
import com.kq.bjmfdj.ui.continue_watch.ContinuePageEditListAdapter
import com.kq.bjmfdj.ui.income.IncomeZfAdapter
import com.kq.bjmfdj.ui.norsaVik.CardAdapter
import com.kq.bjmfdj.ui.search.CategoryListAdapter
import com.kq.bjmfdj.ui.search.SearchHistoryAdapter
import com.kq.bjmfdj.ui.search.SearchHotListAdapter
import com.kq.bjmfdj.ui.search.SearchResultListAdapter
import com.kq.bjmfdj.ui.theater.play_speed.SpeedListAdapter
import com.kq.bjmfdj.ui.welfare.TurnCardAdapter

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Click handler shared by several list adapters; [kind] selects which adapter
 * the captured values belong to.
 */
class ItemClickListener(val kind:Int, val owner: Any?, val item: Any?, val holder:Any?):View.OnClickListener{
    /**
     * Nothing checks that the values match kind, so a listener built with a kind that does not fit
     * its values throws ClassCastException on the first click.
     */
    override fun onClick(v: View) {
            when(kind){
                0-> {
                    (owner as SelectWorksAdapter).onClickItemCallback.invoke(
                        item as String, (holder as SelectWorksAdapter.SearchHolder)
                            .adapterPosition
                    )
                }
                1-> {
                    with((owner as TurnCardAdapter)) {
                        item as DailyAwardItem
                        val viewHolder = holder as TurnCardAdapter.SearchHolder
                        // If the adapter has no callback set, the click does nothing; otherwise
                        // the callback's target must be a WelfarePresenter.
                        val dispatcher = onCardClick as CardClickCallback?
                        if (dispatcher != null) {
                            viewHolder.adapterPosition
                            (dispatcher.target as WelfarePresenter).handleDailyTask()
                        }
                    }
                }
                2->{
                    val linkItem = owner as LinkItem
                    val viewHolder = item as ContinuePageEditListAdapter.MenuItemViewHolder
                    (holder as ContinuePageEditListAdapter).also {
                        // The checked flag is flipped before the callback runs, so the callback
                        // sees the new state; the icon is also picked from the new state, using
                        // the first resource when the row has just become checked.
                        val wasChecked = linkItem.checked
                        linkItem.checked = !wasChecked
                        viewHolder.checkImage.setImageResource( if (!wasChecked)
                            2131623961
                        else 2131623962)
                        (it.itemCheckCallback as Function2<Any?, Any?, *>).invoke(linkItem, viewHolder.adapterPosition)
                    }

                }
                3->{
                    (owner as IncomeZfAdapter).also {
                        val viewHolder = item as IncomeZfAdapter.SearchHolder
                        val record = holder as UserGetMoneyPer
                        // Sets the selection and rebinds every row before the callback runs, so
                        // the list shows the new highlight; for example, a click on the row at
                        // position 2 makes selectedPosition 2.
                        it.selectedPosition=viewHolder.adapterPosition
                        it.notifyDataSetChanged()
                        it.itemClickCallback.invoke(record)
                    }
                }
                4->{
                    with(owner as CardAdapter){
                        itemClickCallback.invoke(item as GoldTask104Per,(holder as CardAdapter.SearchHolder).adapterPosition)
                    }
                }
                5 ->{
                    with(owner as CategoryListAdapter){
                        val viewHolder = item as CategoryListAdapter.MenuItemViewHolder
                        // Here the row's value is a map entry, and the callback receives the whole
                        // entry, key and value together.
                        val entry = holder as Map.Entry<*, *>
                        selectedPosition =viewHolder.adapterPosition
                        notifyDataSetChanged()
                        (itemClickCallback as Function1<Any?, *>).invoke(entry)
                    }
                }

                6->{
                    with(owner as SearchHistoryAdapter){
                        // This branch reports a delete action, not a selection, passing the
                        // history string with its position.
                        deleteClickCallback.invoke(item as String ,(holder as SearchHistoryAdapter.SearchHolder).adapterPosition)
                    }
                }
                7->{
                    with(owner as SearchHotListAdapter){
                        itemClickCallback.invoke(item as LinkItem,(holder as SearchHotListAdapter.MenuItemViewHolder).adapterPosition)
                    }
                }
                8->{
                    with(owner as SearchResultListAdapter){
                        itemClickCallback.invoke(item as LinkItem,(holder as SearchResultListAdapter.MenuItemViewHolder).adapterPosition)
                    }
                }
                else->{
                    // Any kind outside 0 to 8 lands here, including the secondary constructor's
                    // kind 9, so owner must then be a SpeedListAdapter.
                    with(owner as SpeedListAdapter){
                            val viewHolder = holder as SpeedListAdapter.MenuItemViewHolder
                            val speed = item as String
                            selectedPosition=viewHolder.adapterPosition
                        notifyDataSetChanged()
                        // Only the speed string is passed on, not the position.
                        onClickItemCallback.onCallback(speed)
                            }
                        }

        }


    }



    /**
     * Fixes kind at 9. It takes holder before item, but each value is still stored under its own
     * name.
     */
    constructor(owner: SpeedListAdapter?, holder: SpeedListAdapter.MenuItemViewHolder?, item: String?):this(9,owner,item,holder){

    }

}
