/*
 * Declares no fields, so it holds no animator ids.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$animator {
}
