/*
 * Unwraps each NovBookData in a list to its NovStory, keeping the order.
 */
package com.bytedance.sdk.djx.proguard2.novel

import com.bytedance.sdk.nov.api.model.NovStory

fun List<NovBookData>.toStories(): List<NovStory> {
    return map { it.story }
}
