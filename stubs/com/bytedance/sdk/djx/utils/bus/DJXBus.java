// Stand-in for the drama SDK's in-process event bus (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils.bus;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DJXBus {
    private static final DJXBus INSTANCE = new DJXBus();

    private final CopyOnWriteArrayList<IBusListener> mListeners = new CopyOnWriteArrayList<>();

    private DJXBus() {
    }

    public static DJXBus getInstance() {
        return INSTANCE;
    }

    public void addListener(IBusListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IBusListener listener) {
        mListeners.remove(listener);
    }

    /** Hands the event to every listener registered now. */
    public void sendEvent(BusEvent event) {
        for (IBusListener l : mListeners) {
            l.onBusEvent(event);
        }
    }
}
