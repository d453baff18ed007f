/*
 * Five animation ids in non-final static ints, matching the base and nov.sdk copies value for
 * value.
 */
package com.lanrovex.cn.pangrowth.djx.sdk.lite;

public final class R$anim {
    public static int djx_anim_comment_in = 2130772011;
    public static int djx_anim_comment_out = 2130772012;
    public static int djx_anim_no_anim = 2130772013;
    public static int djx_anim_right_in = 2130772014;
    public static int djx_anim_right_out = 2130772015;
}
