package ad.gdt.video;

import com.qq.e.comm.util.AdError;

/** A GDT error as the mediation layer receives it under key 50006; the error may be null. */
public class AdErrorWrapper {
    public final AdError error;

    /**
     * There is no check, so a null error is kept as null.
     */
    public AdErrorWrapper(AdError error) {
        this.error = error;
    }
}
