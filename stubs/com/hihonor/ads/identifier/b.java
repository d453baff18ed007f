// Stand-in for the Honor advertising-id SDK's service client (com.hihonor.ads.identifier), which no
// registry serves: it keeps the binder of the id service once that service connects.

package com.hihonor.ads.identifier;

import android.os.IBinder;

/** The client of the Honor id service. */
public final class b {
    /** The connected service's binder; null until it connects. */
    public volatile IBinder binder;

    /** The service connected: the client keeps its binder. */
    public static void a(b client, IBinder service) {
        client.binder = service;
    }
}
