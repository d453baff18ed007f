/*
 * Forwards a native ad's click and show events to the bridge's mGMAd. Each event is sent as a
 * fresh SparseArray that LogUtils.putSparseClass fills with an event code. The download-dialog
 * callbacks do nothing.
 */
package adapter;

import ad.gdt.nativead.LogUtils;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsNativeAd;

public final class AdInteractionAdapter implements KsNativeAd.AdInteractionListener {
    public final MediationBaseAdBridge bridge;

    public AdInteractionAdapter(MediationBaseAdBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
        // Always answers false and never touches the listener.
        return false;
    }

    @Override
    public final void onAdClicked(View view, KsNativeAd ad) {
        MediationBaseAdBridge adBridge = this.bridge;
        // The event is dropped while the bridge has no mGMAd. The bridge is read on each call, so
        // a later change to mGMAd applies to the next event.
        if(adBridge.mGMAd != null) {
            SparseArray params = new SparseArray();
            // onAdClicked sends code 1009 and onAdShow sends 1008. The other arguments are the
            // same in both.
            LogUtils.putSparseClass(1009, params, -99999987, -99999985, Void.class);
            adBridge.mGMAd.apply(params);
        }
    }

    @Override
    public final void onAdShow(KsNativeAd ad) {
        MediationBaseAdBridge adBridge = this.bridge;
        if(adBridge.mGMAd != null) {
            SparseArray params = new SparseArray();
            LogUtils.putSparseClass(1008, params, -99999987, -99999985, Void.class);
            adBridge.mGMAd.apply(params);
        }
    }

    @Override
    public final void onDownloadTipsDialogDismiss() {
    }

    @Override
    public final void onDownloadTipsDialogShow() {
    }
}
