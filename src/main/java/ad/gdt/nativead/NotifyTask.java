/*
 * Runnable that asks a UserFlowMapper to load an ad with a stored context, type and flag. It then
 * passes its own class name and the same context to AdThreadUtil.saveTestValue.
 */
package ad.gdt.nativead;

import android.content.Context;

public final class NotifyTask implements Runnable {
    public final UserFlowMapper loader;
    public final Context context;
    public final int type;
    public final boolean enabled;

    public NotifyTask(UserFlowMapper userFlowMapper, Context context, int i, boolean z) {
        this.loader = userFlowMapper;
        this.context = context;
        this.type = i;
        this.enabled = z;
    }

    @Override
    public final void run() {
        UserFlowMapper userFlowMapper = loader;
        Context context = this.context;
        userFlowMapper.loadAd(context, type, enabled);
        AdThreadUtil.saveTestValue(context, NotifyTask.class.getName());
    }
}
