package crop;

import android.graphics.RectF;

import com.yalantis.ucrop.callback.CropBoundsChangeListener;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;
import com.yalantis.ucrop.view.UCropView;

/**
 * Keeps the UCropView's image in step with its crop frame: a moved crop frame or a drag goes to the
 * image.
 */
public final class CropViewListener implements CropBoundsChangeListener, OverlayViewChangeListener {
    public final UCropView cropView;

    public CropViewListener(UCropView uCropView) {
        this.cropView = uCropView;
    }

    @Override
    public void onCropAspectRatioChanged(float cropRatio) {
        // The crop view here draws no overlay whose frame would follow the ratio.
    }

    @Override
    public void onCropRectUpdated(RectF cropRect) {
        cropView.cropImageView.setCropRect(cropRect);
    }

    @Override
    public void postTranslate(float deltaX, float deltaY) {
        cropView.cropImageView.d(deltaX, deltaY);
    }
}
