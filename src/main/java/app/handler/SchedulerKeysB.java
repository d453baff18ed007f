package app.handler;

import app.callback.DramaCallback;

public abstract class SchedulerKeysB {
    /**
     * Shared static instance built with 15, one more than SLOT_KEY.
     */
    public static final DramaCallback SLOT_TOKEN = new DramaCallback(15);
}
