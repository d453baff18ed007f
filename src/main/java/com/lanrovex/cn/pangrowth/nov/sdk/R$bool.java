/*
 * Declares no fields, so no boolean ids are available.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$bool {
}
