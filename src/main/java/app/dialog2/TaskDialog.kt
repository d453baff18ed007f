/*
 * Shows a non-cancelable, paged list in a RecyclerView backed by TreasureLogAdapter. mFragment
 * must be set before the first show(), because onCreate reads its resources and ties the
 * GoldTaskHelper.resultLive observer to its view lifecycle. Each show() scrolls to the top and
 * requests page 1. EndlessScrollListener is given this dialog, loadPage launches a PostPageTask on
 * the shared view model's scope, and results are observed on resultLive through ActionCallback(19,
 * this).
 */
package app.dialog2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ActionCallback
import app.callback2.ClickListener
import app.callback2.ObserverFunctionWrapper
import app.remote.GoldTaskHelper
import app.remote.PostPageTask
import app.remote.ViewModelHolder
import com.kq.bjmfdj.R
import com.kq.bjmfdj.dialog.EndlessScrollListener
import com.kq.bjmfdj.dialog.TreasureLogAdapter
import kotlinx.coroutines.launch

class TaskDialog(context: Context) : Dialog(context) {

    lateinit var dataBinding: View
    var recyclerView: RecyclerView? = null
    var closeButton: ImageView? = null
    lateinit var mFragment: Fragment
    /** Set to 1 by the treasure screen; the log list does not read it. */
    var itemMode = 0
    var page = 0 // 当前页码
    /**
     * While this is true, loadPage returns at once, so repeated triggers cannot start overlapping
     * requests.
     */
    var loading = false // 当前是否正在加载数据
    var adapter: TreasureLogAdapter? = null

    /**
     * The page argument is passed to PostPageTask; the page field is not updated here.
     */
    fun loadPage(page: Int) {
        if ((loading)) return
        loading = true // 标记正在加载数据
        ViewModelHolder.viewModel.viewModelScope.launch(block = PostPageTask(ViewModelHolder.viewModel, page))
    }

    @SuppressLint("Recycle", "InflateParams")
    @Suppress("NAME_SHADOWING")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        dataBinding = layoutInflater.inflate(R.layout.dialog_box, null, false)
        setContentView(dataBinding)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        recyclerView = dataBinding.findViewById(R.id.rv_box)
        closeButton = dataBinding.findViewById(R.id.iv_close)
        val titleText: TextView = dataBinding.findViewById(R.id.tv_title)
        closeButton?.setOnClickListener(ClickListener(21,this))
        // 初始化RecyclerView
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = TreasureLogAdapter()
        recyclerView?.adapter = adapter

        // A large system font (scale above 1.0) turns on the adapter's hasDiscount flag, and this
        // is read only once, at creation.
        adapter?.hasDiscount = mFragment.resources.configuration.fontScale > 1f
        // 添加滚动监听
        if (recyclerView != null) {
            recyclerView!!.addOnScrollListener(EndlessScrollListener(this, recyclerView!!.layoutManager as LinearLayoutManager))
        }

        // 监听结果数据
        GoldTaskHelper.resultLive.observe(mFragment.viewLifecycleOwner, ObserverFunctionWrapper(ActionCallback(19, this)))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun show() {
        super.show()
        // recyclerView is non-null once onCreate has run, and super.show() ensures that on the
        // first call.
        if (recyclerView != null) {
            recyclerView!!.scrollToPosition(0)
            page = 1
            loadPage(page)
        }
    }
}
