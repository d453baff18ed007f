package com.bytedance.sdk.djx.proguard2.cache

import com.bytedance.sdk.djx.utils.bus.BusEvent
import com.bytedance.sdk.djx.utils.bus.IBusListener

/**
 * The book cache's bus listener: every event goes to BookCacheManager.
 */
class BusListener : IBusListener {
    /**
     * No filtering here: every event type goes on to BookCacheManager.
     */
    override fun onBusEvent(event: BusEvent) {
        BookCacheManager.onBusEvent(event)
    }
}
