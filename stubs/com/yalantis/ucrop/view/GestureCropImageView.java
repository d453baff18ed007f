// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's crop module), which no registry serves: the crop
// views keep their scale, rotation and offset; nothing is cropped, so the input stays the output.

package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;

/** The crop view the user scales with gestures; (E, F) is the gesture's mid point. */
public class GestureCropImageView extends CropImageView {
    public float E;
    public float F;

    public GestureCropImageView(Context context) {
        super(context);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
