package ad.gdt.nativead;

import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;

/** The GDT adapter's init config, whose callback hears the app dialog's button. */
public class AdContext {
    /**
     * Null until assigned, because nothing here sets it.
     */
    public MediationInitConfig initConfig;
}
