/*
 * Three color ids, kept in assignable static int fields.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$color {
    public static int black = 2131034155;
    public static int djx_draw_author_activity_bg = 2131034272;
    public static int white = 2131035239;
}
