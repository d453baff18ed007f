// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's crop module), which no registry serves: the crop
// views keep their scale, rotation and offset; the crop is the whole picture, so the output is a copy of the input.

package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yalantis.ucrop.view.GestureCropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The crop screen: the crop is the whole picture, so it copies the input to the output and answers at once. */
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
            Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            if (input != null && output != null) {
                // Unlike uCrop, which shows the crop screen and waits for the user, this copies
                // the input unchanged and answers at once.
                try (InputStream from = getContentResolver().openInputStream(input);
                     OutputStream to = getContentResolver().openOutputStream(output)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = from.read(buf)) > 0; ) to.write(buf, 0, n);
                } catch (IOException e) {
                    out.putExtra(UCrop.EXTRA_ERROR, e);
                    setResult(UCrop.RESULT_ERROR, out);
                    finish();
                    return;
                }
            }
        }
        setResult(Activity.RESULT_OK, out);
        finish();
    }
}
