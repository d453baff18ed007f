// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's crop module), which no registry serves: the crop
// views keep their scale, rotation and offset; nothing is cropped, so the input stays the output.

package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yalantis.ucrop.view.GestureCropImageView;

/** The crop screen: nothing is cropped, so it answers at once with its input as the output. */
public class UCropActivity extends AppCompatActivity {
    public GestureCropImageView C;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        C = new GestureCropImageView(this);
        setContentView(C);
        Intent in = getIntent();
        Intent out = new Intent();
        if (in != null) {
            out.setData(in.getData());
            if (in.getExtras() != null) {
                out.putExtras(in.getExtras());
            }
        }
        setResult(Activity.RESULT_OK, out);
        finish();
    }
}
