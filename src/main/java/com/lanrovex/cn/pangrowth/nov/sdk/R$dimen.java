/*
 * An empty holder; it defines no dimension ids at all.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$dimen {
}
