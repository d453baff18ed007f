// Stand-in for the novel SDK's page turner view (com.dragon.reader, inside the novel SDK, which no registry serves).
package com.dragon.reader.lib.pager;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that holds the reader's pages. */
public class ReaderPager extends FrameLayout {
    public ReaderPager(Context context) {
        super(context);
    }
}
