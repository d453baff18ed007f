package ads

import com.bytedance.sdk.djx.DJXSdk
import com.kq.bjmfdj.base.BaseActivity

/**
 * Drama SDK access of the play and reader screens.
 */
class AdRepositoryUtils {
    var activity: BaseActivity? = null

    companion object {
        /** True once the drama SDK has started; without it no drama widget can be made. */
        @JvmStatic
        fun isSdkReady(): Boolean = DJXSdk.isStartSuccess()
    }
}
