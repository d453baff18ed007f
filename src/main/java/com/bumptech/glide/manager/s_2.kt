package com.bumptech.glide.manager

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.crypto.SdkUtils
import app.update.UpdateCallback
import app.update.UpdateTask
import app.update.UpgradeManager
import applog.RequestContext
import com.google.gson.Gson
import flow.Completion
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * The answer of the update check (UpdateCallback.reportUpdate). Code 1 with data is an update and
 * becomes the updater's newPackageFile (null for any other code); the check's listener
 * (RequestContext type 13) is then told the check finished, and a check the user asked for that
 * found none shows the answer's message. A failed or unreadable answer ends the
 * check as failed (UpdateTask 1).
 */
class s_2(
    private val updater: UpgradeManager,
    private val reminded: Boolean,
    private val activity: FragmentActivity
) : Callback {
    /**
     * OkHttp calls these callbacks off the main thread, so dialog, toast and update work is posted
     * here.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun onFailure(call: Call, e: IOException) {
        Log.i("upd", "check onFailure msg: " + e.message)
        main.post(UpdateTask(updater, 1))
    }

    override fun onResponse(call: Call, response: Response) {
        val answer = try {
            // use closes the response. A null body makes data!! throw below, and the catch turns
            // that into a failed answer.
            val body = response.use { it.body?.string() }
            var data: String? = body
            // The body is decrypted with the signature hash only while installing and when not
            // using that server. Otherwise it is parsed as sent.
            if (body != null && updater.isInstalling &&
                !TextUtils.equals(updater.serverUrl, "http://update.example:8190")) {
                data = SdkUtils.decryptString(body, updater.signatureHash)
            }
            JSONObject(data!!)
        } catch (e: Exception) {
            Log.i("upd", "check response: " + e.message)
            null
        }
        if (answer == null) {
            main.post(UpdateTask(updater, 1))
            return
        }
        val found = answer.optJSONObject("data")
        // Code 1 without a data object also counts as no update.
        val info = if (answer.optInt("code") == 1 && found != null) {
            Gson().fromJson(found.toString(), UpgradeManager.UpdateInfo::class.java)
        } else {
            null
        }
        Log.i("upd", "update found: ${info != null}, reminded = $reminded")
        // The updater's fields are only changed on the main thread.
        main.post {
            updater.closeProgressDialog()
            updater.newPackageFile = info
            // Status 1 lets the user skip the update; any other status forces it.
            updater.isForced = info != null && info.status != 1
            val reporter = UpdateCallback.getInstance()
            reporter.updater = updater
            updater.callbacks = RequestContext(reporter, activity, Completion { updater.callback?.invoke() })
            // Runs inline, after newPackageFile, isForced and callbacks are set.
            UpdateTask(updater, 3).run()
            // A check the user asked for and that found no update shows the server's word (up to date).
            if (reminded && info == null) {
                Toast.makeText(activity, answer.optString("msg"), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
