/*
 * An empty holder; it defines no drawable ids at all.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$drawable {
}
