/*
 * Two view ids, stored as non-final static ints.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$id {
    public static int text_tip = 2131232751;
    public static int title = 2131232768;
}
