package gdt;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT reward ad: the mediation ad (mGMAd) hears the reward, its amount and name. */
public class RewardAdWrapper {
    public Function<SparseArray<Object>, Object> mGMAd;
    /**
     * Default to 0 and null until set; the getters return them unchanged.
     */
    private int rewardAmount;
    private String rewardName;

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }
}
