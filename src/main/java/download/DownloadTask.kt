package download

import com.luck.picture.lib.entity.LocalMedia

/** One picked media to fetch before it is handed back (ActionRunnable 4): the media and its source path or URL. */
class DownloadTask(@JvmField val media: LocalMedia, @JvmField val path: String)
