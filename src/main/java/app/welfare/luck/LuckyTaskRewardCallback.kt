package app.welfare.luck

import android.os.Message
import android.util.Log
import android.widget.Toast
import app.remote.GoldTaskHelper
import com.kq.bjmfdj.data.GoldTask113FinishTask
import com.kq.bjmfdj.data.GoldTask113Good
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.ui.welfare.luck.LuckyTaskFragment

//type 0：抽奖结果，转盘停到对应奖品；其他：提示获得的金币
class LuckyTaskRewardCallback(
    val fragment: LuckyTaskFragment,
    private val type: Int
) : (Any?) -> Unit {

    /**
     * Type 0 receives the server's draw result and starts the wheel from it. Any other type
     * receives the won goods and shows a toast with the gold earned.
     */
    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                //返回一个抽奖奖励id
                val data = result as GoldTask113FinishTask?
                if (data != null) {
                    Log.i("luck", "mGoldTask113FinishTask --> goods_id = " + data.goods_id)
                    val msg = Message()
                    msg.arg1 = data.goods_id
                    // HandleMessage is called directly rather than posted, so it runs at once on
                    // the calling thread. The message has what 0, which selects the spin path, and
                    // arg1 set to goods_id.
                    fragment.handler.handleMessage(msg) //主动通知转盘触发抽奖
                }
            }
            else -> {
                val goods = result as GoldTask113Good?
                if (goods != null) {
                    // If the user info has not been loaded, no toast is shown at all.
                    val userInfo: UserInfoEntity? =
                        GoldTaskHelper.userInfo.value as UserInfoEntity?
                    if (userInfo != null) {
                        // A nonzero ratio gold gives the longer message naming the extra gold;
                        // zero gives the plain award message.
                        val extraGold: Int =
                            userInfo.getRatioGold(goods.award)
                        if (extraGold != 0) {
                            Toast.makeText(
                                fragment.requireContext(),
                                ("恭喜你获得" + goods.award + "金币+" + extraGold + "额外金币（加成卡）"),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Toast.makeText(
                                fragment.requireContext(),
                                ("恭喜获得" + goods.award + "金币"),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
