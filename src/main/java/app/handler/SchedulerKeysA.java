/*
 * Holds a single shared RequestContext constant, SLOT_KEY.
 */
package app.handler;

import applog.RequestContext;

public abstract class SchedulerKeysA {
    public static final RequestContext SLOT_KEY = new RequestContext(14);
}
