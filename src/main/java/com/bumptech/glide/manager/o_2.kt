package com.bumptech.glide.manager

import android.content.Context

/** The object an app-level dispatcher (kind 16) wraps: the application context it was made for. */
class o_2(context: Context, @JvmField val kind: Int) {
    @JvmField
    val context: Context = context.applicationContext
}
