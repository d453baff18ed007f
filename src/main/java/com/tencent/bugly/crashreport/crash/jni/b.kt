package com.tencent.bugly.crashreport.crash.jni

import app.galaxy.GalaxyApplication

/**
 * The app's own comparator in this package (not bugly's). Kind 1 orders galaxy hosts by priority,
 * highest first, so the first is the one used.
 */
class b(private val kind: Int) : Comparator<Any> {
    /**
     * The arguments are swapped, so a higher priority sorts first. kind is not read, and any
     * element that is not a GalaxyApplication throws ClassCastException.
     */
    override fun compare(first: Any, second: Any): Int =
        (second as GalaxyApplication).priority.compareTo((first as GalaxyApplication).priority)
}
