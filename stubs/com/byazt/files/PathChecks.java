// Stand-in for the com.byazt view helpers, which no registry serves: plain layout inflation and a file check.

package com.byazt.files;

import java.io.File;

public final class PathChecks {
    private PathChecks() {
    }

    /** True when the path names an existing, readable file. */
    public static boolean isAvailable(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead();
    }
}
