// Stand-in for the drama SDK's cache-folder helper (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils;

import android.content.Context;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** The video cache folder under the app's cache folder, made when missing. */
    public static File getVideoCache(Context context) {
        File dir = new File(context.getCacheDir(), "video_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
