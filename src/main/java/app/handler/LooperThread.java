/*
 * Runs the looper behind a DelayedMessageQueue. Once prepared, it creates the queue's handler
 * under the queue's lock, posts the drain task, then loops forever.
 */
package app.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class LooperThread extends HandlerThread {
    public final DelayedMessageQueue queue;

    public LooperThread(DelayedMessageQueue delayedMessageQueue, String name) {
        super(name);
        this.queue = delayedMessageQueue;
    }

    @Override // android.os.HandlerThread
    public final void onLooperPrepared() {
        super.onLooperPrepared();
        synchronized (this.queue.lock) {
            // Created on this thread, so the handler binds to this thread's looper.
            this.queue.handler = new Handler();
        }
        this.queue.handler.post(new DelayedStatusTask(0, this.queue));
        // restart the looper whenever a message throws
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable ignored) {
            }
        }
    }
}
