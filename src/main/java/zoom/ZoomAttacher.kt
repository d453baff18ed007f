package zoom

import android.graphics.Matrix
import android.widget.ImageView
import kotlin.math.sqrt

/**
 * The zoom state of an image view: the user's scale on top of the image's own matrix
 * ([suppMatrix]) and the largest scale allowed ([maxScale]).
 */
class ZoomAttacher(private val imageView: ImageView) {
    @JvmField
    val suppMatrix = Matrix()

    /**
     * The upper bound for zooming, with 3 meaning three times the image's own scale.
     */
    @JvmField
    var maxScale = 3.0f

    private val values = FloatArray(9)

    /** The current scale of [suppMatrix]. */
    fun getScale(): Float {
        suppMatrix.getValues(values)
        // The length of the first column, so rotation leaves it alone; scale 2 turned 90 degrees
        // still gives 2.
        return sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y])
    }

    /** Shows [suppMatrix] on the image view. */
    fun checkAndDisplayMatrix() {
        imageView.imageMatrix = suppMatrix
    }
}
