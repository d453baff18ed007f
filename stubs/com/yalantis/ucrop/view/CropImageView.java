// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's crop module), which no registry serves: the crop
// views keep their scale, rotation and offset; nothing is cropped, so the input stays the output.

package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view with a crop rectangle; the image can be scaled, rotated and moved, within limits. */
public class CropImageView extends ImageView {
    /** The image corners (x, y pairs). */
    public float[] a = new float[8];
    /** The image centre. */
    public float[] b = new float[2];
    /** The crop rectangle. */
    public final RectF p = new RectF();
    private final Matrix imageMatrix = new Matrix();
    private float currentScale = 1f;
    private float minScale = 1f;
    private float maxScale = 10f;
    private float angle;
    private boolean animating;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getCurrentAngle() {
        return angle;
    }

    /** The crop rectangle as the overlay drew it. */
    public void setCropRect(RectF cropRect) {
        p.set(cropRect);
    }

    /** Moves the image. */
    public void d(float dx, float dy) {
        if (dx != 0 || dy != 0) {
            imageMatrix.postTranslate(dx, dy);
            b[0] += dx;
            b[1] += dy;
            setImageMatrix(imageMatrix);
        }
    }

    /** Zooms to the given scale about (px, py), kept within the limits. */
    public void k(float scale, float px, float py) {
        float target = Math.max(minScale, Math.min(maxScale, scale));
        j(target / currentScale, px, py);
    }

    /** Scales by the ratio about (px, py) when the result stays within the limits. */
    public void j(float ratio, float px, float py) {
        float next = currentScale * ratio;
        if (ratio != 0 && next >= minScale && next <= maxScale) {
            imageMatrix.postScale(ratio, ratio, px, py);
            currentScale = next;
            setImageMatrix(imageMatrix);
        }
    }

    /** Rotates by the angle (degrees) about the crop centre. */
    public void i(float degrees) {
        if (degrees != 0) {
            imageMatrix.postRotate(degrees, p.centerX(), p.centerY());
            angle += degrees;
            setImageMatrix(imageMatrix);
        }
    }

    /** Whether the image covers the crop rectangle; with no bitmap bounds known it is taken as so. */
    public boolean h(float[] corners) {
        return true;
    }

    /** Stops any zoom or move in progress. */
    public void f() {
        animating = false;
    }

    /** Brings the image back over the crop rectangle; it already covers it here. */
    public void setImageToWrapCropBounds(boolean animate) {
        // Unlike uCrop, which moves and scales the image to cover the crop rectangle, this only
        // clears the flag.
        animating = false;
    }
}
