/*
 * Sends analytics events tagged with a mode string, homepage or reader, that the factory picks.
 * report prints a throwable's stack trace and sends it only when the trace mentions the first
 * segment of the package holding INovService, so errors that never pass through that package are
 * dropped. reportActivate sends an activation event with the mode as content_style.
 */
package com.bytedance.sdk.djx.proguard2.report

import android.view.View
import com.bytedance.sdk.nov.api.INovService
import java.io.PrintWriter
import java.io.StringWriter

class ErrorReporter private constructor(
    private val mLayout: View?, private val mMode: String
) {
    private val mLogHandler by lazy { ErrorReporterInit }

    companion object Factory {
        fun createHomepage(): ErrorReporter {
            return ErrorReporter(
                null,
                "homepage"
            )
        }

        fun createReader(): ErrorReporter {
            return ErrorReporter(null, "reader")
        }
    }

    /**
     * 发送激活 log
     */
    fun reportActivate() {
        EventBuilder.create("app_activate")
            .putString("content_style", mMode).send()
    }

    /**
     * rxjava 异常上报
     */
    fun report(e: Throwable?) {
        e ?: return
        val stackTrace = buildStackTrace(e)
        if (stackTrace.isEmpty()) {
            return
        }
        EventBuilder.create("rxjava_error_msg")
            .putString("msg", e.message ?: "")
            .putString("stack_trace", stackTrace)
            .send()
    }

    /**
     * 仅当堆栈中包含 SDK 顶级包名时返回堆栈，否则返回空串
     */
    private fun buildStackTrace(e: Throwable): String {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        e.printStackTrace(printWriter)
        val packageName = INovService::class.java.`package`?.name
        // Example: a package a.b.c gives topPkg a. A name with no dot, or one starting with a dot,
        // fails this check and returns the empty string.
        if (packageName != null && packageName.indexOf(".") > 0) {
            val topPkg = packageName.substring(0, packageName.indexOf("."))
            if (writer.toString().contains(topPkg)) {
                return writer.toString()
            }
        }
        return ""
    }
}
