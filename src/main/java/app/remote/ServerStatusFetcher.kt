package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.api.CommunalApiInterface

/**
 * Sends an MD5 hash of the fixed string, not the string itself.
 */
suspend fun CommunalApiInterface.CommunalApiInterface.serverStatusFetcher(): Any? {
    return getServerStatus(
        AppUtils.md5(
            "api.service.example"
        )
    )
}
