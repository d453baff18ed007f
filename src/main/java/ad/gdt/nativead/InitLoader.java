package ad.gdt.nativead;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

/** Initialises the GDT adapter with its configuration (adapter.DispatchTask's default kind). */
public interface InitLoader {
    /**
     * The context, the adapter configuration and the init config all come from the caller.
     */
    void init(Context context, GdtAdapterConfiguration configuration, MediationInitConfig config);
}
