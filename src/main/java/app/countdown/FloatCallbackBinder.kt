/*
 * Fills an EasyFloat callback builder for a CountdownTagInfo window. Only creation does work,
 * through LoadImageCallback, while show, hide, dismiss, touch, drag and drag-end get shared
 * do-nothing handlers.
 */
package app.countdown

import com.lzf.easyfloat.interfaces.FloatCallbacks

internal class FloatCallbackBinder(private val owner: CountdownTagInfo) : (FloatCallbacks.Builder) -> Unit {
    override fun invoke(builder: FloatCallbacks.Builder) {
        builder.createResult(LoadImageCallback(owner))
        builder.show(ShowNoopView.SHARED)
        builder.hide(HideNoopView.SHARED)
        builder.dismiss(DismissNoopView.SHARED)
        builder.touchEvent(TouchNoopView.SHARED)
        builder.drag(DragNoopView.SHARED)
        builder.dragEnd(DragEndNoopView.SHARED)
    }
}
