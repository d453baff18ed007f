// Stand-in for the drama SDK's player pending-action queue (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.vod.player;

import java.util.ArrayList;
import java.util.List;

/** Keeps actions asked for before the player was ready, and runs them once it is. */
public class PendingActionManager {
    private final List<Runnable> mActions = new ArrayList<>();

    public synchronized void enqueueAction(Runnable action) {
        if (action != null) {
            mActions.add(action);
        }
    }

    public void execPendingActions() {
        List<Runnable> actions;
        synchronized (this) {
            actions = new ArrayList<>(mActions);
            mActions.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
    }

    public synchronized void clearPendingActions() {
        mActions.clear();
    }
}
