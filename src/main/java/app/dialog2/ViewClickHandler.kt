/*
 * Maps an integer action code to an operation on the owning RewardDialog when a view is clicked.
 * Codes 0, 1, 3 and 10, and any unlisted code, call loadAd(0), while 2 and 5 call loadAd(2) and
 * loadAd(3). Codes 6, 7, 9 and 12 dismiss, 4 and 11 play the sound and report a positive click, 8
 * hides the ad views, and 13 reports a negative click before dismissing.
 */
package app.dialog2

import android.view.View
import com.kq.bjmfdj.R

class ViewClickHandler(private val owner: RewardDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                owner.loadAd(0)
            }
            1 -> {
                owner.loadAd(0)
            }
            2 -> {
                owner.loadAd(2)
            }
            3 -> {
                owner.loadAd(0)
            }
            4 -> {
                owner.soundPlayer?.start()
                owner.listener?.onPositiveClick("完成任务")
            }
            5 -> {
                owner.loadAd(3)
            }
            6 -> {
                owner.dismiss()
            }
            7 -> {
                owner.dismiss()
            }
            8 -> {
                // Hides both the ad container and its icon without closing the dialog.
                owner.adContainer?.visibility = View.GONE
                owner.findViewById<View>(R.id.iv_ad).visibility = View.GONE
            }
            9 -> {
                owner.dismiss()
            }
            10 -> {
                owner.loadAd(0)
            }
            11 -> {
                owner.soundPlayer?.start()
                owner.listener?.onPositiveClick("完成任务")
            }
            12 -> {
                owner.dismiss()
            }
            13 -> {
                owner.listener?.onNegativeClick("观看小视频继续抽奖")
                owner.dismiss()
            }
            else -> {
                owner.loadAd(0)
            }
        }
    }
}
