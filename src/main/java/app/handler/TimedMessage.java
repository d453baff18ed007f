/*
 * Pairs a message with its absolute delivery time on the uptime clock.
 */
package app.handler;

import android.os.Message;

public final class TimedMessage {
    public long deliverAt;
    public Message message;
}
