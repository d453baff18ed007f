package app.storage

import android.content.Context
import app.crash.util.AppUtils
import java.io.File

/**
 * File drops the trailing slash, so the returned path ends in "ProcessTrack".
 */
object PathUtils {
    /** The crash SDK's process-track directory (apminsight/ProcessTrack/) under the files dir of context. */
    @JvmStatic
    fun dirPath(context: Any?): String = File(AppUtils.getBaseDir(context as Context?), "apminsight/ProcessTrack/").path
}
