// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt), which no registry serves: sign-in is
// not rebuilt; its web page shows nothing from Baidu and its activity answers "cancelled" at once.

package com.baidu.oauth.sdkbqt.view;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.oauth.sdkbqt.auth.i_2;

/** A screen holding the sign-in web view. */
public class a_2 extends Activity {
    public i_2 c_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_3 = new i_2(this);
        setContentView(c_3);
    }
}
