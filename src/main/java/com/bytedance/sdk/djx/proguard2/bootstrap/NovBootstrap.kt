/*
 * Starts the reader module: init sets up the book cache first and then subscribes logout to the
 * event dispatcher. reportRxError logs a stream error and forwards it to a homepage-mode error
 * reporter.
 */
package com.bytedance.sdk.djx.proguard2.bootstrap

import com.bytedance.sdk.djx.proguard2.cache.BookCacheManager
import com.bytedance.sdk.djx.proguard2.event.NovEventDispatcher
import com.bytedance.sdk.djx.proguard2.report.ErrorReporter
import com.bytedance.sdk.djx.utils.LG

/**
 * 初始化
 *
 */
object NovBootstrap {
    fun init() {
        BookCacheManager.init()
        startInitTask()
    }

    @JvmStatic
    fun reportRxError(e: Throwable) {
        logRxError(e)
    }

    private fun startInitTask() {
        NovEventDispatcher.subscribe(::logout)
    }

    private fun logout(isLoginSus: Boolean) {
    }

    private fun logRxError(e: Throwable) {
        LG.e("NovInitHelper", "rxJava error: msg= " + e.message)
        ErrorReporter.createHomepage().report(e)
    }
}
