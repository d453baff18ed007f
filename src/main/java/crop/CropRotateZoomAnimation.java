/*
 * Animates a crop image view frame by frame toward a translated and optionally rescaled position
 * over a fixed duration. Each run computes progress from the time since construction, applies a
 * cubic ease-out to the translation and a cubic ease-in-out to the scale, then re-posts itself on
 * the view's message queue. The loop ends once the duration has elapsed, the view has been
 * collected, or the view's h check on its a value returns true.
 */
package crop;

import com.yalantis.ucrop.util.CubicEasing;

import android.graphics.RectF;

import com.yalantis.ucrop.view.CropImageView;

import java.lang.ref.WeakReference;

public final class CropRotateZoomAnimation implements Runnable {
    /**
     * Held weakly so a queued frame does not keep the view alive; once it is collected, run does
     * nothing and the loop stops.
     */
    public final WeakReference viewRef;
    public final long duration;
    public final long startTime;
    public final float startX;
    public final float startY;
    public final float deltaX;
    public final float deltaY;
    public final float startScale;
    public final float deltaScale;
    public final boolean shouldZoom;

    public CropRotateZoomAnimation(CropImageView cropImageView, long duration, float startX, float startY, float deltaX, float deltaY, float startScale, float deltaScale, boolean shouldZoom) {
        this.viewRef = new WeakReference<>(cropImageView);
        this.duration = duration;
        // Elapsed time counts from construction, not from the first run, so a delayed first frame
        // starts part-way through.
        this.startTime = System.currentTimeMillis();
        this.startX = startX;
        this.startY = startY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.startScale = startScale;
        this.deltaScale = deltaScale;
        this.shouldZoom = shouldZoom;
    }

    @Override
    public final void run() {
        CropImageView cropImageView = (CropImageView) this.viewRef.get();
        if (cropImageView != null) {
            long elapsed = System.currentTimeMillis() - this.startTime;
            long total = this.duration;
            float min = (float) Math.min(total, elapsed);
            // Cubic ease-out progress
            float progress = min / ((float) total) - 1.0f;
            // Ease-out cubic: at half the duration, progress is -0.5, so eased is -0.125 + 1 =
            // 0.875, and 87.5% of the translation is covered.
            float eased = progress * progress * progress + 1.0f;
            float newX = (this.deltaX * eased) + 0.0f;
            float newY = (eased * this.deltaY) + 0.0f;
            // Scale offset runs from 0 to deltaScale with a slow start and end; at half the
            // duration it is exactly deltaScale / 2.
            float easeInOutCubic = CubicEasing.easeInOut(min, 0.0f, this.deltaScale, (float) total);
            // At or past the duration nothing more is applied and the runnable is not re-posted.
            if (min < ((float) total)) {
                float[] center = cropImageView.b;
                // Subtracts how far the view's b values already sit from the start point, so each
                // frame passes only the remaining step toward the eased offset.
                cropImageView.d(newX - (center[0] - this.startX), newY - (center[1] - this.startY));
                // The scale step runs only when shouldZoom is false.
                if (!this.shouldZoom) {
                    float targetScale = this.startScale + easeInOutCubic;
                    RectF rectF = cropImageView.p;
                    cropImageView.k(targetScale, rectF.centerX(), rectF.centerY());
                }
                // Re-posting on the view queues the next frame after the current one.
                if (!cropImageView.h(cropImageView.a)) {
                    cropImageView.post(this);
                }
            }
        }
    }
}
