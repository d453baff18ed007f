package app.welfare.factory

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips a view to its bounds with rounded corners (kind 0: the app's rounded views, kind 1: the
 * treasure box's ad container).
 */
class OutlineClip(private val kind: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The radius is 8dp in pixels: on a screen of density 3 it is 24 pixels.
        val radius = 8 * view.resources.displayMetrics.density
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
