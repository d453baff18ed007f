/*
 * Groups attribute ids into four arrays of nine, four, seven and one entries, each in ascending
 * order. The final modifier fixes only the array references, so elements stay writable.
 */
package com.lanrovex.cn.pangrowth.base;

public final class R$styleable {
    public static final int[] styleableIdsFirst = {2130903467, 2130903468, 2130903473, 2130903474, 2130903476, 2130903477, 2130903478, 2130903479, 2130903546};
    public static final int[] styleableIdsSecond = {2130903456, 2130903458, 2130903490, 2130903549};
    public static final int[] styleableIdsThird = {2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500};
    public static final int[] styleableIdsFourth = {2130903504};
}
