package com.bytedance.sdk.djx.proguard2.reader

/**
 * Holds the data a reader page is built from.
 */
open class DataHolder<T>(val data: T)
