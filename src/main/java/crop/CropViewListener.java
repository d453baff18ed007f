package crop;

import android.graphics.RectF;

import com.yalantis.ucrop.callback.CropBoundsChangeListener;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;
import com.yalantis.ucrop.view.UCropView;

/**
 * Keeps the UCropView's image and overlay in step: a new image ratio goes to the overlay, a moved
 * crop frame or a drag goes to the image.
 */
public final class CropViewListener implements CropBoundsChangeListener, OverlayViewChangeListener {
    public final UCropView cropView;

    public CropViewListener(UCropView uCropView) {
        this.cropView = uCropView;
    }

    @Override
    public void onCropAspectRatioChanged(float cropRatio) {
        cropView.getOverlayView().setTargetAspectRatio(cropRatio);
    }

    @Override
    public void onCropRectUpdated(RectF cropRect) {
        cropView.getCropImageView().setCropRect(cropRect);
    }

    @Override
    public void postTranslate(float deltaX, float deltaY) {
        cropView.getCropImageView().d(deltaX, deltaY);
    }
}
