package com.bumptech.glide

/**
 * The switches one Glide set-up collects, by class; DispatchHandler kind 8 keeps a frozen copy.
 */
class f {
    @JvmField
    val a = HashMap<Class<*>, Any>()
}
