/*
 * Joins a list's items into one comma-separated string using each item's string form.
 */
package com.bytedance.sdk.djx.proguard2.a

/**
 * 将列表转换为
 * 1,2,3,4
 * 格式的String
 */
fun List<Any>.join(): String {
  val builder = StringBuilder()
  forEach {
    builder.append("$it").append(',')
  }
  // Removes the comma left after the last item.
  if (builder.length > 1) {
    builder.deleteCharAt(builder.lastIndex)
  }
  return builder.toString()
}
