/*
 * Two view ids, held in non-final static int fields.
 */
package com.lanrovex.cn.pangrowth.base;

public final class R$id {
    public static int text_tip = 2131232751;
    public static int title = 2131232768;
}
