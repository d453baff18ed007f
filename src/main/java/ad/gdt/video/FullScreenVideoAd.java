package ad.gdt.video;

/** One GDT native video ad of a list load. */
public class FullScreenVideoAd extends VideoAdItem {
}
