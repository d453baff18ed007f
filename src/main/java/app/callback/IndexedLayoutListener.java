package app.callback;

import android.view.ViewTreeObserver;

import ad.gdt.nativead.GdtNativeAd;

/**
 * Hears the layout passes of a GdtNativeAd's media view (kind 1): once the view has a size it
 * stops listening.
 */
public final class IndexedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final GdtNativeAd ad;

    public IndexedLayoutListener(int kind, GdtNativeAd ad) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public void onGlobalLayout() {
        // Keeps listening while the media view is missing or zero wide; kind is not read.
        if (ad.mediaView != null && ad.mediaView.getWidth() > 0) {
            // Removes this same listener, the one that was added.
            ad.mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
