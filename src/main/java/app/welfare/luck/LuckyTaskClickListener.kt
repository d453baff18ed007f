/*
 * Handles the lucky-wheel screen's clicks, with one fixed action chosen by the type passed in.
 * Types 0 and 4 close the activity, 1 opens the rules page, 2 shows a hint toast, 3 requests the
 * day's free draw, and any other type loads a reward ad. GoldTaskUiUpdater attaches types 3, 4 and
 * 5 to the draw button.
 */
package app.welfare.luck

import android.util.Log
import android.view.View
import android.widget.Toast
import app.callback4.DeviceIdProvider
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.web.WebPageHelper
import com.kq.bjmfdj.ui.welfare.luck.LuckyTaskFragment

class LuckyTaskClickListener(
    private val fragment: LuckyTaskFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.requireActivity().finish()
            }
            1 -> {
                //点击查看活动规则
                WebPageHelper.openWeb(
                    fragment.requireActivity(),
                    24,
                    "8",
                    "幸运转盘抽大奖活动规则"
                )
            }
            2 -> {
                Toast.makeText(
                    fragment.requireContext(),
                    "请点击下方按钮参加活动",
                    Toast.LENGTH_LONG
                ).show()
            }
            3 -> {
                //当日首次抽奖
                if (fragment.activity != null && fragment.goldTask != null) {
                    GoldTaskHelper.runWithCallback(
                        fragment.goldTask!!.base_id,
                        ViewModelHolder.postViewModel,
                        DeviceIdProvider(15)
                    )
                }
            }
            4 -> {
                //继续参与其他活动，返回上一页面
                fragment.requireActivity().finish()
            }
            else -> {
                //看视频继续抽奖
                Log.i("luck", "tvGetBnt --> setOnClickListener")
                LuckyTaskFragment.loadRewardAd(fragment)
            }
        }
    }
}
