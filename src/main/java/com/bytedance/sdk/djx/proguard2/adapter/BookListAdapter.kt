/*
 * Renders each entry of a book index as a text row coloured from the reader config. The entry
 * whose id equals the chapter index in the provider's progress store is shown bold. Entries whose
 * name is still empty make the provider load that position, so the list fills in as rows are
 * drawn.
 */
package com.bytedance.sdk.djx.proguard2.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kq.bjmfdj.R
import com.bytedance.sdk.djx.proguard2.api.ReaderConfig
import com.bytedance.sdk.djx.proguard2.layout.IndexData
import com.bytedance.sdk.djx.proguard2.novel.IndexProvider
import com.layoutinflate.hook.LayoutInflateHelper

class BookListAdapter(
    private val indexProvider: IndexProvider, private val readerConfig: ReaderConfig
) : BaseAdapter<IndexData>() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when one is given, so the colour and typeface below are set on
        // every call rather than left at their defaults.
        val view = convertView ?: LayoutInflateHelper.inflate(parent, R.layout.djx_novreader_item_book_list, parent, false)
        val indexData = getItemData(position)
        (view.findViewById<View>(R.id.djx_book_list_item_book_name) as TextView).run {
            setTextColor(readerConfig.getTextColor())
            text = indexData!!.name

            val bookId = indexProvider.getProgressStore().getChapterIndex()
            if (!TextUtils.isEmpty(bookId) && bookId == indexData.dataId) {
                typeface = Typeface.DEFAULT_BOLD
            } else {
                typeface = Typeface.DEFAULT
            }

            // 名称为空时请求加载该位置的数据
            if (TextUtils.isEmpty(indexData.name)) {
                indexProvider.requestIndex(position)
            }
        }
        return view
    }
}
