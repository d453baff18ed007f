/*
 * Turns pinch gestures into scaling of a gesture crop view, passing each step's factor together
 * with the view's E and F values to its j method.
 */
package crop;

import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class CropScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final GestureCropImageView view;

    public CropScaleListener(GestureCropImageView cropImageView) {
        super();
        this.view = cropImageView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Returning true marks the step consumed, so the next factor is measured from this step
        // rather than accumulated from the gesture start.
        this.view.j(scaleGestureDetector.getScaleFactor(), this.view.E, this.view.F);
        return true;
    }
}
