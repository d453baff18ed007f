/*
 * Callback that receives a time event given in epoch milliseconds.
 */
package app.handler;

public interface TimeListener {
    void onTimeEvent(long epochMs);
}
