/*
 * Fills an EasyFloat callback builder for a TagInfo window. Creation and show go to
 * FloatCreateCallback and FloatShowCallback, which can refresh the host, and the other five events
 * get shared no-op handlers.
 */
package app.countdown

import com.lzf.easyfloat.interfaces.FloatCallbacks

internal class FloatCallbackRegistrar(private val host: TagInfo) : (FloatCallbacks.Builder) -> Unit {
    override fun invoke(builder: FloatCallbacks.Builder) {
        builder.createResult(FloatCreateCallback(host))
        builder.show(FloatShowCallback(host))
        builder.hide(HideNoopCallback.SHARED)
        builder.dismiss(DismissNoopCallback.SHARED)
        builder.touchEvent(TouchNoopCallback.SHARED)
        builder.drag(DragNoopCallback.SHARED)
        builder.dragEnd(DragEndNoopCallback.SHARED)
    }
}
