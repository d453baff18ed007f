/*
 * A page view built on the SDK's AbsNovPageView, with a lateinit contentLayout that must be
 * assigned before it is read. Theme updates are ignored.
 */
package com.kq.bjmfdj.gnsdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.sdk.nov.api.widget.AbsNovPageView

@Suppress("unused")
class GnAdPageView : AbsNovPageView {
    lateinit var contentLayout:FrameLayout
    override fun updateByTheme(theme: Int) {

    }

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr
    )

}
