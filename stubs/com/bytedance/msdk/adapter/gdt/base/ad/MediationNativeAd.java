// Stand-in for the GroMore mediation adapter base (com.bytedance.msdk.adapter), which no registry serves:
// it keeps what the adapter code hands it; no mediation layer runs behind it.

package com.bytedance.msdk.adapter.gdt.base.ad;

import android.util.SparseArray;
import android.view.View;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;

import java.util.Map;
import java.util.function.Function;

/** One adapted native ad: keeps the values and events the adapter reports. */
public abstract class MediationNativeAd {
    /**
     * Keeps the loader and bridge it is built with, merges each reported native value into one
     * SparseArray and records only the latest show, click, render or dislike notice as a string;
     * nothing reaches a mediation layer.
     */
    protected final MediationAdLoaderBaseFunction loader;
    protected final Function bridge;
    private final SparseArray<Object> nativeValues = new SparseArray<>();
    private double cpm;
    private int imageMode;
    private String lastEvent;

    public MediationNativeAd(MediationAdLoaderBaseFunction loader, Function bridge) {
        this.loader = loader;
        this.bridge = bridge;
    }

    public abstract <T> T call(int id, ValueSet valueSet, Class<T> cls);

    public Object applyFunction(int id, SparseArray values, Class cls) {
        return null;
    }

    public void notifyNativeValue(SparseArray<Object> values) {
        for (int i = 0; i < values.size(); i++) {
            nativeValues.put(values.keyAt(i), values.valueAt(i));
        }
        Object mode = values.get(8060);
        if (mode instanceof Integer) {
            imageMode = (Integer) mode;
        }
        Object price = values.get(8016);
        if (price instanceof Number) {
            cpm = ((Number) price).doubleValue();
        }
    }

    public double getCpm() {
        return cpm;
    }

    public int getImageMode() {
        return imageMode;
    }

    public boolean isClientBidding() {
        return false;
    }

    public boolean isServerBidding() {
        return false;
    }

    public boolean isMultiBidding() {
        return false;
    }

    /** The ready status (2 ready, 4 not ready) as the requested class expects it. */
    public Object isReadyStatusForProto2(Object status, SparseArray values, Class cls) {
        if (cls == Boolean.class || cls == boolean.class) {
            return Integer.valueOf(2).equals(status);
        }
        return status;
    }

    public void notifyOnShowAd() {
        lastEvent = "show";
    }

    public void notifyOnClickAd() {
        lastEvent = "click";
    }

    public void notifyRenderSuccess(float width, float height) {
        lastEvent = "render_success";
    }

    public void notifyRenderFail(View view, int code, String message) {
        lastEvent = "render_fail";
    }

    public void notifyDislikeClick(String reason, Map<String, Object> extra) {
        lastEvent = "dislike_click";
    }

    public void notifyDislikeSelect(int position, String reason) {
        lastEvent = "dislike_select";
    }
}
