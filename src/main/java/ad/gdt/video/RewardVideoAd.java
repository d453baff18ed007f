package ad.gdt.video;

/** The single GDT native video ad of a load. */
public class RewardVideoAd extends VideoAdItem {
}
