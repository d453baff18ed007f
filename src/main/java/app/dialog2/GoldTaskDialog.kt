/*
 * Shows a non-cancelable gold task dialog with a feed ad slot and two award grids. Callers must
 * assign adHelper and mFragment before the first show, because onCreate dereferences adHelper with
 * !! and both onCreate and show read mFragment. show registers observers on GoldTaskHelper's task
 * and error live data, and dismiss passes matching wrappers to removeObserver. Task data reaches
 * applyGoldTask, which fills the texts and splits the awards across the grids once ready is set.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.AdListenerAdapter
import app.ads2.AdLoader
import app.remote.GoldTaskHelper
import app.welfare.CallbackAdapter
import app.welfare.FunctionObserver
import app.welfare.factory.AppConfig
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask116
import com.kq.bjmfdj.ui.welfare.WelfareFragment
import com.kq.bjmfdj.ui.welfare.XsjmDesAdapter

class GoldTaskDialog(context: Context) : Dialog(context) {
    var adContainer: FrameLayout? = null
    var adHelper: AdLoader? = null
    lateinit var dataBinding: View
    var titleView: TextView? = null
    var detail: TextView? = null
    var description: TextView? = null
    lateinit var mFragment: WelfareFragment
    /**
     * Set to true in onCreate after the views are looked up. applyGoldTask returns early until
     * then, so data arriving earlier is not applied.
     */
    var ready: Boolean = false

    /**
     * super.dismiss runs first. Then each observer registered in show gets a removeObserver call
     * with a freshly built FunctionObserver over a CallbackAdapter that names the same method.
     */
    public override fun dismiss() {
        super.dismiss()
        val errorLive = GoldTaskHelper.goldTaskErrorLive
        val timeStrAdapter = CallbackAdapter(
            1,
            this,
            GoldTaskDialog::class.java,
            "onTimeStr",
            "onTimeStr(Ljava/lang/String;)V",
            8
        )
        errorLive.removeObserver(FunctionObserver(2, timeStrAdapter))
        val onGoldTask116 = CallbackAdapter(
            1,
            this,
            GoldTaskDialog::class.java,
            "onGoldTask116",
            "onGoldTask116(Lcom/kq/bjmfdj/data/GoldTask;)V",
            9
        )
        GoldTaskHelper.goldTaskLive
            .removeObserver(FunctionObserver(2, onGoldTask116))
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var newContentView =
            getLayoutInflater().inflate(R.layout.reading_dialog_gold_task_layout, null, false)
        dataBinding = newContentView
        setContentView(dataBinding)
        var windowObj = window
        if (windowObj != null) {
            windowObj.setGravity(17)
        }
        windowObj = window
        if (windowObj != null) {
            windowObj.setLayout(-1, -2)
        }
        windowObj = window
        if (windowObj != null) {
            windowObj.setBackgroundDrawableResource(17170445)
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        titleView = dataBinding.findViewById<TextView>(R.id.tv_title)
        description = dataBinding.findViewById<TextView>(R.id.tv_description)
        val secondContent = dataBinding.findViewById<TextView>(R.id.tv_second_content_one)
        val secondDes = dataBinding.findViewById<TextView>(R.id.tv_second_content_des)
        detail = dataBinding.findViewById<TextView>(R.id.tv_detail)
        val mediaPlayer = MediaPlayer.create(getContext(), R.raw.reading_coin_pop)
        dataBinding.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener(DialogClickListener2(this, 0))
        adContainer = dataBinding.findViewById<FrameLayout>(R.id.ad_container)
        (AppConfig.instance.value as AppConfig).applyRoundedClip(adContainer)
        // The ad container and the view with id 2131231407 both start hidden. Clicking that view
        // later (kind 2) hides both again.
        val feedContainer = adContainer
        if (feedContainer != null) {
            feedContainer.setVisibility(View.GONE)
        }
        findViewById<View>(2131231407).setVisibility(View.GONE)
        this.ready = true
        findViewById<View>(2131231407)
            .setOnClickListener(DialogClickListener2(this, 2))
        // The ad callback is attached before loadAd, and loadAd runs only when the ad container
        // exists in the layout.
        val adCallback = AdListenerAdapter(11, this)
        // Throws if adHelper was not assigned before the dialog was created.
        adHelper!!.callback = adCallback
        val container = adContainer
        if (container != null) {
            val activity = mFragment.requireActivity()
            adHelper!!.loadAd("YOUR_AD_SLOT_ID", activity, container, true, 0)
        }
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 || super.onKeyDown(
            keyCode,
            event
        )
    }

    /**
     * super.show runs first and builds the views through onCreate on the first show, so the
     * observers attached afterwards can update them.
     */
    public override fun show() {
        super.show()
        val onGoldTask116 = CallbackAdapter(
            1,
            this,
            GoldTaskDialog::class.java,
            "onGoldTask116",
            "onGoldTask116(Lcom/kq/bjmfdj/data/GoldTask;)V",
            10
        )
        // Because mFragment is the lifecycle owner, delivery follows the fragment's lifecycle
        // rather than the dialog's.
        GoldTaskHelper
            .goldTaskLive.observe(mFragment,
            FunctionObserver(2, onGoldTask116)
        )
        val timeStrAdapter = CallbackAdapter(
            1,
            this,
            GoldTaskDialog::class.java,
            "onTimeStr",
            "onTimeStr(Ljava/lang/String;)V",
            11
        )
        GoldTaskHelper.goldTaskErrorLive.observe(
            mFragment, FunctionObserver(2, timeStrAdapter)
        )
    }

    companion object {
        @JvmStatic
        fun applyGoldTask(dialog: GoldTaskDialog, goldTask: GoldTask<*>?) {
            if (!dialog.ready) {
                return
            }
            if (goldTask == null) {
                dialog.dismiss()
            }
            if (goldTask != null) {
                val tvTitle = dialog.titleView
                if (tvTitle != null) {
                    tvTitle.setText(goldTask.name)
                }
                val detail = goldTask.detail as GoldTask116?
                if (detail != null) {
                    val tvDescription = dialog.description
                    if (tvDescription != null) {
                        tvDescription.setText(detail.str)
                    }
                    val tvDetail = dialog.detail
                    if (tvDetail != null) {
                        tvDetail.setText(detail.str1)
                    }
                    val award = detail.award
                    if (award != null) {
                        val firstRecycle =
                            dialog.dataBinding.findViewById<RecyclerView>(2131230995)
                        val secondRecycle =
                            dialog.dataBinding.findViewById<RecyclerView>(2131230996)
                        var firstAdapter = firstRecycle.getAdapter() as XsjmDesAdapter?
                        var secondAdapter = secondRecycle.getAdapter() as XsjmDesAdapter?
                        if (firstAdapter == null) {
                            firstAdapter = XsjmDesAdapter()
                            firstRecycle.setAdapter(firstAdapter)
                            secondAdapter = XsjmDesAdapter()
                            secondRecycle.setAdapter(secondAdapter)
                            // compact is true when the font scale exceeds 1.0; for example, 1.15
                            // gives true and exactly 1.0 gives false.
                            firstAdapter.compact =
                                dialog.getContext().getResources().getConfiguration().fontScale >
                                        1.0f
                            secondAdapter.compact =
                                dialog.getContext().getResources().getConfiguration().fontScale >
                                        1.0f
                            firstRecycle.setLayoutManager(
                                GridLayoutManager(dialog.getContext(), 4)
                            )
                            secondRecycle.setLayoutManager(
                                GridLayoutManager(dialog.getContext(), 3)
                            )
                            // The offsets 1 and 5 differ by 4, which is the number of items the
                            // first grid receives.
                            secondAdapter.positionOffset = 5
                            firstAdapter.positionOffset = 1
                            // With 3 awards, remainder is -1 and the second grid is hidden. With
                            // exactly 4, it is 0, so the grid stays visible but is given no list.
                            // Visibility is decided only on this first call.
                            val remainder = award.size - 4
                            if (remainder < 0) {
                                secondRecycle.setVisibility(View.GONE)
                            }
                            // The view with id 2131232842 launches the reward ad through kind 1 of
                            // DialogClickListener2.
                            dialog.dataBinding.findViewById<TextView>(2131232842)
                                .setOnClickListener(DialogClickListener2(dialog, 1))
                        }
                        // For example, 6 awards put items 0 to 3 in the four-column grid and items
                        // 4 and 5 in the three-column grid. With 4 or fewer, all awards go to the
                        // first grid.
                        if (award.size > 4) {
                            firstAdapter!!.setCourses(award.subList(0, 4))
                            secondAdapter!!.setCourses(award.subList(4, award.size))
                            return
                        }
                        firstAdapter!!.setCourses(award)
                    }
                }
            }
        }
    }
}
