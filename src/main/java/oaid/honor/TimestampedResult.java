/*
 * An OaidResult that also carries a long timestamp field.
 */
package oaid.honor;

import app.callback.OaidResult;

public final class TimestampedResult extends OaidResult {
    public long timestamp;

    public TimestampedResult(int i) {
        super(i);
    }
}
