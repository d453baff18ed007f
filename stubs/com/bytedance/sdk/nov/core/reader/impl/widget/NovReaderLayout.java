// Stand-in for the novel SDK's reader layout (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.core.reader.impl.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.djx.proguard2.t.b;

/** The view the reader's pages sit in. */
public class NovReaderLayout extends FrameLayout {
    public NovReaderLayout(Context context) {
        super(context);
    }

    /** A tap on one of the layout's views, handed to the reader's listener. */
    public static void w(b listener, NovReaderLayout layout, View view) {
        listener.onClick(view);
    }
}
