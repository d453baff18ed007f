/*
 * Groups attribute ids into nine arrays, each sorted in ascending order. Their contents differ
 * from the base package's arrays with the same names. Only the array references are final, so any
 * element can still be overwritten at run time.
 */
package com.lanrovex.cn.pangrowth.djx.sdk.lite;

public final class R$styleable {
    public static final int[] styleableIdsFirst = {2130903464, 2130903465, 2130903466, 2130903469};
    public static final int[] styleableIdsSecond = {2130903459, 2130903501, 2130903502, 2130903503};
    public static final int[] styleableIdsThird = {2130903470, 2130903471, 2130903472, 2130903484, 2130903485, 2130903486};
    public static final int[] styleableIdsFourth = {2130903457, 2130903487, 2130903491, 2130903492, 2130903493, 2130903562};
    public static final int[] styleableIdsFifth = {2130903548, 2130903552, 2130903553, 2130903554};
    /**
     * Sixteen consecutive values, 2130903506 through 2130903521, with no gaps.
     */
    public static final int[] styleableIdsSixth = {2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521};
    public static final int[] styleableIdsSeventh = {2130903482, 2130903483, 2130903543, 2130903544, 2130903545};
    /**
     * Eighteen consecutive values, 2130903523 through 2130903540.
     */
    public static final int[] styleableIdsEighth = {2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540};
    /**
     * A single entry, well above every value in the other eight arrays.
     */
    public static final int[] styleableIdsNinth = {2130904019};
}
