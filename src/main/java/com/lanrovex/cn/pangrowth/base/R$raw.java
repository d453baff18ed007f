/*
 * One raw resource id, stored in a mutable static int.
 */
package com.lanrovex.cn.pangrowth.base;

public final class R$raw {
    public static int zeus_keep_res_djxsdk = 2131820548;
}
