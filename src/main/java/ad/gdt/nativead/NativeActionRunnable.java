package ad.gdt.nativead;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * One GdtNativeAd2 action moved off the caller's thread; kind picks it: 0 resume, 1 pause the
 * video, 2 destroy, 3 pause the app download, 4 resume it, 5 the bidding win notice, 6 negative
 * feedback.
 */
public final class NativeActionRunnable implements Runnable {
    public final GdtNativeAd2 ad;
    public final int kind;

    public NativeActionRunnable(GdtNativeAd2 ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void run() {
        NativeUnifiedADData data = ad.nativeAd;
        // The ad may be destroyed or not yet loaded when this runs, and then no kind does
        // anything.
        if (data == null) {
            return;
        }
        switch (kind) {
            case 0:
                data.resume();
                break;
            case 1:
                data.pauseVideo();
                break;
            case 2:
                data.destroy();
                break;
            case 3:
                data.pauseAppDownload();
                break;
            case 4:
                data.resumeAppDownload();
                break;
            // A cpm of 12.9 is sent as 12.
            case 5:
                // The win price is the cpm truncated to int.
                data.sendWinNotification((int) ad.getCpm());
                break;
            // Any kind other than 0 to 5 sends negative feedback, not only 6.
            default:
                data.negativeFeedback();
                break;
        }
    }
}
