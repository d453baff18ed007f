// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's crop module), which no registry serves: the crop
// views keep their scale, rotation and offset; nothing is cropped, so the input stays the output.

package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the crop image view. */
public class UCropView extends FrameLayout {
    public final GestureCropImageView cropImageView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new GestureCropImageView(context);
        // Unlike uCrop, no overlay view is added.
        addView(cropImageView);
    }
}
