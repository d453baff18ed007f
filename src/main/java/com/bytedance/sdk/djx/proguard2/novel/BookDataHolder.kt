/*
 * Wraps a NovBookData in the generic DataHolder so reader code can hold the book's state.
 */
package com.bytedance.sdk.djx.proguard2.novel

import com.bytedance.sdk.djx.proguard2.reader.DataHolder

class BookDataHolder(bookData: NovBookData) : DataHolder<NovBookData>(bookData)
