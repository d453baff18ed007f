// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt), which no registry serves: sign-in is
// not rebuilt; its web page shows nothing from Baidu and its activity answers "cancelled" at once.

package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** The sign-in screen: no sign-in is possible here, so it finishes as cancelled with error -201. */
public class WebViewActivity extends a_2 {
    public static int f_3;
    /** The title. */
    public TextView b;
    /** Whether the login page was shown. */
    public boolean e_3;

    /** An answer carrying the error code. */
    public static Intent e(Activity activity, int code) {
        Intent intent = new Intent();
        intent.putExtra("error_code", code);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = new TextView(this);
        setResult(Activity.RESULT_CANCELED, e(this, -201));
        finish();
    }
}
