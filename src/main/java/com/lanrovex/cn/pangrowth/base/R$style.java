/*
 * Holds thirteen style ids as non-final static ints. The values rise in declaration order but skip
 * numbers, for example 2131952804 and 2131952806, so they do not form a contiguous run. The two
 * sibling packages repeat every name and value.
 */
package com.lanrovex.cn.pangrowth.base;

public final class R$style {
    public static int TextAppearance_AppCompat_Medium = 2131952084;
    public static int djxAppFull = 2131952800;
    public static int djxAppNoTitle = 2131952801;
    public static int djxAuthor2Activity = 2131952802;
    public static int djxNewsDetailActivity = 2131952803;
    public static int djx_animation_share_style = 2131952805;
    public static int djx_dialog_no_title = 2131952807;
    public static int djx_dislike_dialog_style = 2131952808;
    public static int djx_draw_share_dialog_style = 2131952809;
    public static int djx_fav_invalid_dialog_style = 2131952810;
    public static int djx_news_dislike_dialog = 2131952811;
    public static int djx_privacy_dialog_style = 2131952812;
    public static int djx_report_link_guide_dialog_style = 2131952813;
}
