package app.handler;

import app.callback.DramaCallback;

public abstract class SchedulerKeysA {
    /**
     * Shared static instance built with 14, so one exists per class loader.
     */
    public static final DramaCallback SLOT_KEY = new DramaCallback(14);
}
