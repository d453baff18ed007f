/*
 * Declares no fields, so it carries no integer ids.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$integer {
}
