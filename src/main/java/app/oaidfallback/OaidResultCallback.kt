package app.oaidfallback

import android.content.Context
import android.os.IBinder
import app.ads.OaidReader
import app.identity.aidl.IOpenId
import logging.LogManager
import java.security.MessageDigest

/**
 * Reads the OAID from the bound HeyTap OpenID service (OnePlus/Oppo) for provider, signed as
 * context's package; startTs is when the read began, for the log.
 */
class OaidResultCallback(val provider: Any, val context: Context, val startTs: Long) : OaidReader {
    override fun readOaid(binder: IBinder?): Any? {
        if (binder == null) return null
        val local = binder.queryLocalInterface("com.heytap.openid.IOpenID")
        // A binder from this process yields the interface directly; a remote one is wrapped in the
        // proxy.
        val openId = local as? IOpenId ?: IOpenId.OpenIdStub.OpenIdProxy(binder)
        // Flag 64 is GET_SIGNATURES: the service identifies the caller by its signature's SHA-1.
        val signatures = context.packageManager.getPackageInfo(context.packageName, 64).signatures
        // Without a signature there is no hash to identify the app, so no id is read.
        if (signatures == null || signatures.isEmpty()) return null
        val digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray())
        // Lower-case hex, two digits per byte: the 20-byte SHA-1 gives 40 characters.
        val hash = digest.joinToString("") { String.format("%02x", it.toInt() and 0xff) }
        val id = openId.getId(context.packageName, hash, "OAID")
        (LogManager.get() as LogManager).debug("Oaid#OnePlusOaidImpl getOaid took ${System.currentTimeMillis() - startTs} ms")
        return id
    }
}
