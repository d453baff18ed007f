// Stand-in for the VolcEngine native log library (com.bytertc.volcbaselog), which no registry serves: it
// writes each line to the Android log instead of the native log file.

package com.bytertc.volcbaselog;

import android.util.Log;

public class VolcBaseLogNative {
    public static void writeLogContent(long handle, int level, String content) {
        Log.println(Log.INFO, "VolcBaseLog", content);
    }
}
