/*
 * A single raw resource id, kept in a mutable static int.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$raw {
    public static int zeus_keep_res_djxsdk = 2131820548;
}
