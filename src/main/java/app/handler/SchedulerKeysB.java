/*
 * Holds a single shared RequestContext constant, SLOT_TOKEN.
 */
package app.handler;

import applog.RequestContext;

public abstract class SchedulerKeysB {
    public static final RequestContext SLOT_TOKEN = new RequestContext(15);
}
