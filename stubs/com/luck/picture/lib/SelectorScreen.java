// Stand-in for the field reads of the selector screen that the bundled PictureSelector fork left
// open; the served PictureSelector keeps them protected, so this class reads them from its package.
package com.luck.picture.lib;

import android.os.Handler;

import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.widget.FolderPopWindow;

public final class SelectorScreen {
    private SelectorScreen() {
    }

    public static Handler handler(PictureSelectorActivity activity) {
        return activity.mHandler;
    }

    public static PictureImageGridAdapter adapter(PictureSelectorActivity activity) {
        return activity.mAdapter;
    }

    public static FolderPopWindow folderWindow(PictureSelectorActivity activity) {
        return activity.folderWindow;
    }

    /** Adds count to the screen's oldCurrentListSize and returns the new value. */
    public static int addOldListSize(PictureSelectorActivity activity, int count) {
        activity.oldCurrentListSize += count;
        return activity.oldCurrentListSize;
    }
}
