/*
 * Declares no fields, so no string ids exist here.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$string {
}
