/*
 * Safe-cast extension: the reified T lets the runtime check T, and a mismatch gives null instead
 * of throwing.
 */
package com.bytedance.sdk.djx.core.util

inline fun <reified T> Any.asType(): T? {
  return this as? T
}
