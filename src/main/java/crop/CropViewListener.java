package crop;

import com.yalantis.ucrop.view.UCropView;

/**
 * Holds the UCropView it serves and declares no methods of its own.
 */
public final class CropViewListener implements q9.ImageChangeListener, q9.CropAreaListener {
    public final UCropView cropView;

    public CropViewListener(UCropView uCropView) {
        this.cropView = uCropView;
    }
}
