package adapter;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;

/** The mediation bridge of one Kuaishou native ad: its clicks and shows go to the bridge's mGMAd. */
public class BannerHolder extends MediationBaseAdBridge {
}
