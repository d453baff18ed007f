/*
 * Sends messages to a handler on its own looper thread at an absolute uptime. Until that thread
 * has made its handler, sendDelayed parks them in timedQueue, and LooperThread's first posted task
 * drains them. The shared lock decides which path each message takes. removeCallbacks clears a
 * runnable from the parked queues and from the live handler.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.promo.DeviceIdService;

import download.fetch.FavoriteCallback;

public final class DelayedMessageQueue {
    public static final DeviceIdService TIMED_FILTER = new DeviceIdService(5);
    public static final FavoriteCallback MESSAGE_FILTER = new FavoriteCallback(5);
    public final LooperThread thread;
    public final ConcurrentLinkedQueue timedQueue = new ConcurrentLinkedQueue();
    /**
     * Drained to the head of the handler's queue before timedQueue is drained.
     */
    public final ConcurrentLinkedQueue frontQueue = new ConcurrentLinkedQueue();
    public final Object lock = new Object();
    public volatile Handler handler;

    public DelayedMessageQueue(String name) {
        // The thread is created here but not started.
        this.thread = new LooperThread(this, name);
    }

    public final boolean sendDelayed(Message message, long j) {
        // Negative delays clamp to zero.
        if (j < 0) {
            j = 0;
        }
        // Fixed now, so a delay of 500 at uptime 1000 gives 1500, even if the drain runs at 1200.
        long uptimeMillis = SystemClock.uptimeMillis() + j;
        if (this.handler != null) {
            return this.handler.sendMessageAtTime(message, uptimeMillis);
        }
        synchronized (this.lock) {
            // Checked again under the same lock the looper thread holds while it sets the handler,
            // so no message is parked after the drain has run.
            if (this.handler != null) {
                return this.handler.sendMessageAtTime(message, uptimeMillis);
            }
            // queued until the looper thread has created its handler
            ConcurrentLinkedQueue concurrentLinkedQueue = this.timedQueue;
            TimedMessage timedMessage = new TimedMessage();
            timedMessage.message = message;
            timedMessage.deliverAt = uptimeMillis;
            return concurrentLinkedQueue.add(timedMessage);
        }
    }

    public final void removeCallbacks(Runnable runnable) {
        if (!(this.timedQueue.isEmpty() && this.frontQueue.isEmpty())) {
            ConcurrentLinkedQueue concurrentLinkedQueue = this.timedQueue;
            Iterator it = concurrentLinkedQueue.iterator();
            while (it.hasNext()) {
                TimedMessage timedMessage = (TimedMessage) it.next();
                if (timedMessage != null && timedMessage.message != null && runnable.equals(timedMessage.message.getCallback())) {
                    it.remove();
                }
            }
            ConcurrentLinkedQueue concurrentLinkedQueue2 = this.frontQueue;
            Iterator it2 = concurrentLinkedQueue2.iterator();
            while (it2.hasNext()) {
                Message message = (Message) it2.next();
                if (message != null && runnable.equals(message.getCallback())) {
                    it2.remove();
                }
            }
        }
        // Also clears any messages that were already handed to the handler.
        if (this.handler != null) {
            this.handler.removeCallbacks(runnable);
        }
    }
}
