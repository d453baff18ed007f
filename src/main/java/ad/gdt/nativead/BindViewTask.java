/*
 * Captures the arguments of one GdtNativeAd2.bindView call so the call can run later as a
 * Runnable, and replays them in run; the loose binder object is turned into a view binder only
 * when run executes, not when the task is built.
 */
package ad.gdt.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;

import java.util.List;

/**
 * GdtNativeAd2's view binding moved to the main thread (request 8159 when the ad runs async).
 */
public final class BindViewTask implements Runnable {
    public final GdtNativeAd2 ad;
    public final Activity activity;
    public final ViewGroup container;
    public final List<View> clickViews;
    public final List<View> creativeViews;
    public final List<View> extraViews;
    public final Object binder;
    public final int kind;

    public BindViewTask(GdtNativeAd2 ad, Activity activity, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, List<View> extraViews, Object binder, int kind) {
        this.ad = ad;
        this.activity = activity;
        this.container = container;
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
        this.extraViews = extraViews;
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The binder goes through the bridge wrapper and ValueConverter.toViewBinder, which yields
        // null when there is no bridge or no binder, so bindView may receive a null binder.
        ad.bindView(activity, container, clickViews, creativeViews, extraViews,
                ValueConverter.toViewBinder(AdnAdapterBridgeWrapper.covertToFunction(binder)));
    }
}
