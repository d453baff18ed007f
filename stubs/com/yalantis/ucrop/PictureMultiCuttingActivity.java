// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's crop module), which no registry serves: the crop
// views keep their scale, rotation and offset; nothing is cropped, so the input stays the output.

package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yalantis.ucrop.model.CutInfo;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.util.ArrayList;

/** The crop screen for several pictures: nothing is cropped, so each output is its input. */
public class PictureMultiCuttingActivity extends AppCompatActivity {
    public GestureCropImageView G;
    /** The pictures. */
    public ArrayList<CutInfo> v = new ArrayList<>();
    /** The gallery under the crop view. */
    public PicturePhotoGalleryAdapter t;
    /** The shown picture's index. */
    public int b0;
    /** The selected picture's index. */
    public int c0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G = new GestureCropImageView(this);
        t = new PicturePhotoGalleryAdapter(this);
        setContentView(G);
        Intent out = new Intent();
        if (getIntent() != null && getIntent().getExtras() != null) {
            out.putExtras(getIntent().getExtras());
        }
        // Unlike uCrop, no crop screen is shown: the activity answers OK at once.
        setResult(Activity.RESULT_OK, out);
        finish();
    }

    /** Shows the picture at b0 in the crop view. */
    public void l() {
        if (b0 >= 0 && b0 < v.size()) {
            CutInfo info = v.get(b0);
            info.i = true;
            info.cutPath = info.path;
            if (t != null) {
                t.notifyItemChanged(b0);
            }
        }
    }
}
