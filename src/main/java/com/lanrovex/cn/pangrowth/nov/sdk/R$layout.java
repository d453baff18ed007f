/*
 * Declares no fields, so no layout ids exist here.
 */
package com.lanrovex.cn.pangrowth.nov.sdk;

public final class R$layout {
}
