/*
 * A Runnable whose kind selects the work. Kind 0 reloads categories on a view model using the id,
 * the page and a payload string. Any other kind fetches drama history through the short-drama SDK
 * service, or reports an error if the SDK has not started.
 */
package app.remote

import ads.AppConfig
import ads.DramaHistoryListener
import ads.ListLoadCallback
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.kq.bjmfdj.data.GnTheGetViewModel

internal class DramaHistoryRunnable(private val dramaId:Int,private val pageNo:Int,private val kind:Int, private val owner:Any, private val payload:Any) : Runnable {
    override fun run() {
        // kind 0 retries the category load, any other kind loads the drama history
        when(kind) {
            // For this branch, owner must be a GnTheGetViewModel and payload a String, or the
            // casts throw.
            0 -> {
                (owner as GnTheGetViewModel).loadCategories(dramaId, pageNo, (payload as String))
            }
            else -> {
                (owner as AppConfig)
                if (DJXSdk.isStartSuccess()) {
                    val service: IDJXService = DJXSdk.service()
                    service.getDramaHistory(dramaId, pageNo, DramaHistoryListener(payload as ListLoadCallback))
                } else {
                    // The error is posted to the main looper, so the callback runs on the UI
                    // thread wherever this runnable runs.
                    Handler(Looper.getMainLooper()).post { (payload as ListLoadCallback).onError("还未启动短剧SDK") }
                }
            }
        }
    }
}
