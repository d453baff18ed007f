package com.bytedance.sdk.djx.proguard2.event

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listeners of the novel SDK's login result.
 */
object NovEventDispatcher {
    private val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    /**
     * Duplicates are not checked, so the same listener added twice is kept twice.
     */
    fun subscribe(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }
}
