package ad.gdt.nativead;

/** A GDT native video ad; its events are logged under tag. */
public class GdtNativeVideoAd {
    /**
     * Null until assigned, and log lines carry it as their tag.
     */
    public String tag;
}
