/*
 * Declares no fields, so it carries no interpolator ids.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$interpolator {
}
