/*
 * Orders the daily-welfare task rows inside one ConstraintLayout by keeping them in two doubly
 * linked TaskNode chains: rows that updateReady marks as ready sit in tailList, and the others sit
 * in headList. refreshAll rebuilds both chains from a GoldTaskAll. refreshTask moves a single row
 * between the chains when its data changes. Both finish with relayout, which rewires each row's
 * top constraint so the headList rows come first and the tailList rows follow, with an inflated
 * spacer between neighbours. Each chain is read from its list field along prev.
 * dailyWelfareBinding must be set before refreshAll or relayout runs.
 */
package app.welfare

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.TextBuilderUtils
import com.kq.bjmfdj.data.GoldBaseData
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask100
import com.kq.bjmfdj.data.GoldTask101
import com.kq.bjmfdj.data.GoldTask101Per
import com.kq.bjmfdj.data.GoldTask102
import com.kq.bjmfdj.data.GoldTask102Per
import com.kq.bjmfdj.data.GoldTask103
import com.kq.bjmfdj.data.GoldTask113
import com.kq.bjmfdj.data.GoldTaskAll
import com.kq.bjmfdj.databinding.LayoutDailyWelfareBinding
import com.kq.bjmfdj.ui.welfare.WelfareFragment
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class WelfareTaskManager {

    companion object {
        /**
         * One shared manager, created on first access.
         */
        val lazyHelper by lazy { WelfareTaskManager() }

        fun refreshAll(manager: WelfareTaskManager, all: GoldTaskAll) {
            // The old chains are dropped without being unlinked, and a fresh node is built for
            // every row. The order of the bindRow calls sets the insertion order among rows with
            // equal sort values.
            manager.headList = null
            manager.tailList = null
            manager.dailyWelfareBinding.apply {
                manager.bindRow(clQd, all.task_100)
                manager.bindRow(clDjBi, all.task_101)
                manager.bindRow(clXsp, all.task_102)
                manager.bindRow(clFk, all.task_103)
                manager.bindRow(clFd, all.task_104)
                manager.bindRow(clLian, all.task_110)
                manager.bindRow(clLianFan, all.task_111)
                manager.bindRow(clYy, all.task_112)
                manager.bindRow(clLucky, all.task_113)
                manager.bindRow(clAv, all.task_114)
                manager.bindRow(clTreasure, all.task_115)
            }
            manager.relayout()
        }

        /**
         * The flag starts at false, so a node with no task, no detail or a base_id not listed
         * below is never ready.
         */
        fun updateReady(node: TaskNode) {
            node.ready = false
            val data = node.task as GoldBaseData? ?: return
            when(data.base_id){
                100->{
                    val data0 = (data as GoldTask<*>).detail as GoldTask100?
                    data0?.let {
                        node.ready = it.status == 1
                    }
                }
                101->{
                    val data1 = (data as GoldTask<*>).detail as GoldTask101?
                    data1?.let {
                        it.award?.let { award ->
                            val data2 = TextBuilderUtils.getListFromEnd(award, 1) as GoldTask101Per
                            node.ready = data2.status == 4
                        }
                    }
                }
                102->{
                    val data2 = (data as GoldTask<*>).detail as GoldTask102?
                    data2?.let {
                        val data3 = it.award
                        // Ready once schedule equals the number of award entries; a null award
                        // leaves the flag false.
                        data3?.let { data4->
                            node.ready = (it.schedule == data4.size)
                        }
                    }
                }
                103->{
                    val data3 = (data as GoldTask<*>).detail as GoldTask103?
                    data3?.let {
                        val data4= it.last_time
                        data4?.let { nnData->
                            val data5 = LocalDateTime.parse(nnData,DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                            val now = LocalDateTime.now()
                            val nowYear = now.plusHours(-it.interval_duration.toLong())
                            node.ready = nowYear < data5
                        }
                    }
                }
                112->{
                    val data4 = (data as GoldTask<*>).detail as GoldTask102Per?
                    data4?.let {
                        node.ready = (it.status == 2)
                    }
                }
                113->{
                    val data5 = (data as GoldTask<*>).detail as GoldTask113?
                    data5?.let {
                        node.ready = (it.residue_times == 0)
                    }
                }
            }
        }

        /**
         * Follows prev links from start, so passing headList or tailList searches that whole
         * chain. Every node visited must hold a task, or the cast throws.
         */
        fun findNode(start: TaskNode?, baseId: Int): TaskNode? {
            var current: TaskNode? = start
            while (current != null) {
                if ((current.task as GoldBaseData).base_id == baseId) {
                    return current
                }
                current = current.prev as TaskNode?
            }
            return null
        }
    }

    /**
     * Set while relayout runs, so a nested relayout call returns at once.
     */
    var updating = false
    lateinit var dailyWelfareBinding: LayoutDailyWelfareBinding
    var headList: TaskNode? = null
    var tailList: TaskNode? = null
    /**
     * refreshTask handles only these base ids; rows bound for other ids change only through
     * refreshAll.
     */
    val taskIds = setOf(100, 101, 102, 103, 112, 113)
    /**
     * Holds the spacers inflated by insertRowAfter; the next relayout removes them from the
     * layout.
     */
    val addedViews = ArrayList<View>()
    var fragment: WelfareFragment? = null

    fun bindRow(view: View, task: GoldTask<*>?) {
        if (task == null) {
            // A missing task hides the row and creates no node for it, so relayout never places
            // it.
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        TaskNode().also {
            it.view = view
            it.task = task
            updateReady(it)
            // Passing null makes insertSorted begin at the list field of the chain the node
            // belongs to.
            insertSorted(it, null)
        }
    }

    // Inflates a spacer below the anchor row and hangs the next row below that spacer.
    fun insertRowAfter(anchor: TaskNode, next: TaskNode) {
        val anchorView = anchor.view as View
        // Stays null when the fragment is missing or detached; in that case next keeps its old top
        // constraint.
        var gapView: View? = null
        fragment?.let {
            if (it.isAdded) {
                val inflater = it.layoutInflater
                val bind = it.binding!!
                // Inflating against the root without attaching gives ConstraintLayout params,
                // which the cast below needs.
                bind.let { ret ->
                    val inflated = inflater.inflate(
                        2131427708,
                        ret.layoutDailyWelfare.root,
                        false
                    )
                    // A fresh id lets the next row constrain its top to this spacer.
                    inflated.id = View.generateViewId()
                    val linearParams = inflated.layoutParams
                    (linearParams as ConstraintLayout.LayoutParams).topToBottom =
                        anchorView.id
                    ret.layoutDailyWelfare.root.addView(inflated)
                    addedViews.add(inflated)
                    gapView = inflated
                }
            }
        }
        (gapView ?: return).let { gv ->
            val nextView = next.view as View
            val linearParams = nextView.layoutParams
            (linearParams as ConstraintLayout.LayoutParams).topToBottom = gv.id
            // Reassigning layoutParams makes the view apply the changed constraint.
            nextView.layoutParams = linearParams
        }
    }

    // Ready tasks go to tailList, the others to headList; each list is kept ordered by sort.
    fun insertSorted(node: TaskNode, startFrom: TaskNode?) {
        var current = startFrom
        val ready = node.ready
        if (ready) {
            val tail = tailList
            if (tail == null) {
                tailList = node
                return
            }
            if (current == null) {
                current = tail
            }
        }
        if (!ready) {
            val head = headList
            if (head == null) {
                headList = node
                return
            }
            if (current == null) {
                current = head
            }
        }
        val nodeTask = node.task as GoldBaseData? ?: return
        if (current == null) return
        val currentTask = current.task as GoldBaseData? ?: return
        // Smaller sort values sit toward the list field. A node with a lower sort moves along
        // next, and one with a higher or equal sort moves along prev, recursing until it fits
        // between two neighbours. Example: headList is A(2) with A.prev B(5). Inserting C(3)
        // starts at A, takes the else branch, finds 5 above 3 and links C between them, giving A,
        // C, B. Inserting D(1) then links on A's next side and becomes headList.
        if (currentTask.sort > nodeTask.sort) {
            val next = current.next as TaskNode?
            if (next != null) {
                val nextTask = next.task as GoldBaseData
                if (nextTask.sort >= nodeTask.sort) {
                    insertSorted(node, current.next as TaskNode?)
                    return
                }
            }
            next?.let {
                it.prev = node
                node.next = it
            }
            current.next = node
            node.prev = current
            // A node linked on the next side of the list field's node becomes the first row, so
            // the field moves to it.
            if (current == headList) {
                headList = node
            } else if (current == tailList) {
                tailList = node
            }
        } else {
            val prev = current.prev as TaskNode?
            if (prev != null) {
                val prevTask = prev.task as GoldBaseData
                if (prevTask.sort <= nodeTask.sort) {
                    insertSorted(node, current.prev as TaskNode?)
                    return
                }
            }
            prev?.let {
                it.next = node
                node.prev = it
            }
            current.prev = node
            node.next = current
        }
    }

    /**
     * Unlinks the node. A list field that pointed at it moves to its prev neighbour, which is the
     * next row in that chain.
     */
    fun removeNode(node: TaskNode) {
        val prev = node.prev as TaskNode?
        prev?.let {
            prev.next = node.next
        }
        (node.next as TaskNode?)?.let {
            it.prev = prev
        }
        if (node == tailList) {
            tailList = node.prev as TaskNode?
        }
        if (node == headList) {
            headList = node.prev as TaskNode?
        }
        node.prev = null
        node.next = null
    }

    fun refreshTask(baseId: Int, newTask: GoldBaseData?) {
        if (taskIds.contains(baseId)) {
            // Searches headList first, then tailList. A baseId with no node is ignored when
            // newTask is non-null.
            val inTail = findNode(headList, baseId) ?: findNode(tailList, baseId)
            if (newTask == null && inTail != null) {
                (inTail.view as View).visibility = View.GONE
                removeNode(inTail)
                relayout()
                return
            }
            if (newTask != null && inTail != null) {
                (inTail.view as View).visibility = View.VISIBLE
                inTail.apply {
                    task = newTask
                    updateReady(this)
                }
                // The node is moved only when its new ready state no longer matches the chain it
                // was found in, and it is re-inserted from the other chain's list field.
                if (inTail.ready) {
                    val can = findNode(headList, (inTail.task as GoldBaseData).base_id)
                    can?.let {
                        removeNode(inTail)
                        insertSorted(inTail, null)
                    }
                }
                if (!inTail.ready) {
                    val can = findNode(tailList, (inTail.task as GoldBaseData).base_id)
                    can?.let {
                        removeNode(inTail)
                        insertSorted(inTail, null)
                    }
                }
                relayout()
            }
        }
    }

    // Drops the spacers of the previous pass, then chains the rows: headList first, tailList after it.
    fun relayout() {
        if (updating) return
        updating = true
        fragment?.let {
            it.binding?.let { ret ->
                addedViews.forEach { gapView ->
                    ret.layoutDailyWelfare.root.removeView(gapView)
                }
            }
        }
        addedViews.clear()
        // headEnd ends as the last headList row, so the tailList chain can hang below it.
        var headEnd: TaskNode? = null
        headList?.let {
            var headEnd2 = it
            val headView = headEnd2.view as View
            val linearParams = headView.layoutParams as ConstraintLayout.LayoutParams
            val layout = dailyWelfareBinding
            // The first headList row is pinned to viewTaskTop, and each later row hangs below a
            // spacer under its predecessor. For example, head A, B and tail C give: top, A,
            // spacer, B, spacer, C.
            linearParams.topToBottom = layout.viewTaskTop.id
            headView.layoutParams = linearParams
            while (headEnd2.prev != null) {
                insertRowAfter(headEnd2, headEnd2.prev as TaskNode)
                headEnd2 = headEnd2.prev as TaskNode
            }
            headEnd = headEnd2
        }
        tailList?.let {
            var tailEnd2 = it
            headEnd?.let { he ->
                insertRowAfter(he, tailEnd2)
            }
            // With no headList rows, the first tailList row takes the top slot instead.
            if (headEnd == null) {
                val tailView = tailEnd2.view as View
                val tailParams = tailView.layoutParams as ConstraintLayout.LayoutParams
                tailParams.topToBottom = dailyWelfareBinding.viewTaskTop.id
                tailView.layoutParams = tailParams
            }
            while (tailEnd2.prev != null) {
                insertRowAfter(tailEnd2, tailEnd2.prev as TaskNode)
                tailEnd2 = tailEnd2.prev as TaskNode
            }
        }
        updating = false
    }
}
