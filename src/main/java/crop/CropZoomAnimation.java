/*
 * Animates a crop image view's scale from startScale by deltaScale around a fixed pivot, one frame
 * per posted run. Progress is the time since construction, capped at 200 ms and eased in and out.
 * When the time is up, it hands the view back to setImageToWrapCropBounds; if the view has been
 * collected, the loop stops silently.
 */
package crop;

import com.yalantis.ucrop.util.CubicEasing;

import com.yalantis.ucrop.view.CropImageView;

import java.lang.ref.WeakReference;

public final class CropZoomAnimation implements Runnable {
    public final WeakReference viewRef;
    public final long startTime;
    public final long duration;
    public final float startScale;
    public final float deltaScale;
    public final float pivotX;
    public final float pivotY;

    public CropZoomAnimation(CropImageView cropImageView, float startScale, float deltaScale, float pivotX, float pivotY) {
        this.viewRef = new WeakReference<>(cropImageView);
        this.startTime = System.currentTimeMillis();
        // Duration is fixed at 200 ms, so at 100 ms the scale is startScale + deltaScale / 2.
        this.duration = 200;
        this.startScale = startScale;
        this.deltaScale = deltaScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void run() {
        CropImageView cropImageView = (CropImageView) this.viewRef.get();
        if (cropImageView != null) {
            float min = (float) Math.min(this.duration, System.currentTimeMillis() - this.startTime);
            float easeInOutCubic = CubicEasing.easeInOut(min, 0.0f, this.deltaScale, (float) this.duration);
            if (min < ((float) this.duration)) {
                cropImageView.k(this.startScale + easeInOutCubic, this.pivotX, this.pivotY);
                // Returns early so the wrap step below runs only once, on the first frame at or
                // past the duration.
                cropImageView.post(this);
                return;
            }
            // Final frame: the requested scale is not applied here; the view is asked to wrap its
            // crop bounds, animated.
            cropImageView.setImageToWrapCropBounds(true);
        }
    }
}
