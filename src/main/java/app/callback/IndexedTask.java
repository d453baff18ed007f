package app.callback;

import ad.gdt.nativead.GdtNativeAd;
import ad.gdt.nativead.GdtNativeAd2;

/**
 * A GDT ad's bidding loss notice sent off the caller's thread, with the loss reason as value:
 * kind 4 for a GdtNativeAd, 5 for a GdtNativeAd2.
 */
public final class IndexedTask implements Runnable {
    /**
     * value is the reason passed second; the first argument is always 0 and the third null.
     */
    public final int value;
    public final int kind;
    public final Object target;

    public IndexedTask(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Any kind other than 4 is treated as a GdtNativeAd2, so target must match.
        if (kind == 4) {
            ((GdtNativeAd) target).unifiedAd.sendLossNotification(0, value, null);
        } else {
            ((GdtNativeAd2) target).nativeAd.sendLossNotification(0, value, null);
        }
    }
}
