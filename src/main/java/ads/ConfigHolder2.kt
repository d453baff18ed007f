package ads

import app.remote.LinkItem
import com.bytedance.sdk.djx.model.DJXDrama

/**
 * The last watched drama of the history bar: the drama SDK's newest history drama (result), the
 * row made from it (holder) and who is told of that row (callback). finished is set once the
 * history load has answered.
 */
class ConfigHolder2 {
    /**
     * When finished is true and result is null, the history had no drama.
     */
    var finished = false
    var result: DJXDrama? = null
    var holder: LinkItem? = null
    var callback: RewardCallback? = null
}
