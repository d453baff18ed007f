package app.bitmapdecode

import android.graphics.drawable.Drawable

/**
 * A decoded drawable with the kind of image it came from (2: animated).
 */
class DrawableResource(@JvmField val kind: Int, @JvmField val drawable: Drawable)
