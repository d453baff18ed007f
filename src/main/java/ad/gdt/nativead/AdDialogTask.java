/*
 * Wraps one SDK call as a Callable so it can run on a worker thread, asking the ad manager to show
 * its open-or-install dialog with a routing callback.
 */
package ad.gdt.nativead;

import com.qq.e.comm.managers.GDTAdSdk;

import app.callback3.CallbackRouter;

import java.util.concurrent.Callable;

public final class AdDialogTask implements Callable {
    public final AdContext holder;

    public AdDialogTask(AdContext holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        final AdContext holder = this.holder;
        try {
            return GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new CallbackRouter(13, holder));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any throwable from the SDK call ends up here, so the caller gets 0 instead.
        return 0;
    }
}
