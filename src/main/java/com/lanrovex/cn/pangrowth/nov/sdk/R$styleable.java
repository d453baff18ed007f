/*
 * Unlike the other packages' versions, it declares no attribute arrays.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$styleable {
}
