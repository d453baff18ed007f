/*
 * Receives AppLog data callbacks, but only onRemoteIdGet and onRemoteAbConfigGet have bodies.
 * onRemoteIdGet reads the device id into a local, and onRemoteAbConfigGet logs the full A/B group
 * JSON at info level.
 */
package ads

import android.util.Log
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import org.json.JSONObject

class AppLogObserver : IDataObserver {
    override fun onIdLoaded(s: String, s1: String, s2: String) {

    }

    override fun onRemoteIdGet(
        p0: Boolean,
        s: String?,
        s1: String,
        s2: String,
        s3: String,
        s4: String,
        s5: String
    ) {
        val did: String = AppLog.getDid()

    }

    override fun onRemoteConfigGet(p0: Boolean, p1: JSONObject?) {

    }

    override fun onAbVidsChange(s: String, s1: String) {

    }

    override fun onRemoteAbConfigGet(p0: Boolean, jsonObject: JSONObject) {
        Log.i("---测试---返回全部进组信息", "" + jsonObject)
    }

}
