/*
 * Builds one analytics event as a JSON object. create names the event, and the put methods add
 * fields and return the same builder so calls can be chained. send adds the common fields, then
 * uploads the event through Upload4AppLog's default instance.
 */
package com.bytedance.sdk.djx.proguard2.report

import android.text.TextUtils
import com.bytedance.sdk.djx.core.DevInfo
import com.bytedance.sdk.djx.net.log.Upload4AppLog
import com.bytedance.sdk.djx.utils.JSON
import org.json.JSONObject

class EventBuilder private constructor(private val eventName: String) {
    private val params = JSONObject()

    companion object Factory {
        fun create(event: String): EventBuilder {
            return EventBuilder(event)
        }
    }

    fun putString(key: String?, value: String?): EventBuilder {
        try {
            // Empty keys or values are skipped, and any exception from the JSON write is swallowed
            // so a bad field never breaks the chain. For example, putString("msg", "") adds
            // nothing.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                JSON.putObject(params, key!!, value!!)
            }
        } catch (ignore: Throwable) {
        }
        return this
    }

    fun putLong(key: String?, value: Long): EventBuilder {
        try {
            if (!TextUtils.isEmpty(key)) {
                JSON.putLong(params, key!!, value)
            }
        } catch (ignore: Throwable) {
        }
        return this
    }

    fun putInt(key: String?, value: Int): EventBuilder {
        try {
            if (!TextUtils.isEmpty(key)) {
                JSON.putInt(params, key!!, value)
            }
        } catch (ignore: Throwable) {
        }
        return this
    }

    fun send() {
        // The common fields go through putString, so an empty site id is left out of the event.
        addCommonParams()
        Upload4AppLog.DEFAULT.send(eventName, null, params, null)
    }

    private fun addCommonParams() {
        putString("sdk_version", "2.9.0.6")
        putString("site_id", DevInfo.sSiteId)
        putString("mode", "mini_story")
    }
}
