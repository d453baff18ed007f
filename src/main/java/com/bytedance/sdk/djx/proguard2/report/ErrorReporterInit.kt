package com.bytedance.sdk.djx.proguard2.report

/**
 * The reporter's log handler, made on first use.
 */
object ErrorReporterInit
