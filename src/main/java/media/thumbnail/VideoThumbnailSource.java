/*
 * Finds the stored thumbnail file path for a video content URI by querying MediaStore's video
 * thumbnail table.
 */
package media.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class VideoThumbnailSource implements ThumbnailSource {
    public final ContentResolver contentResolver;
    public static final String[] projection = {"_data"};

    public VideoThumbnailSource(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    public Cursor query(Uri uri) {
        // The URI's last path segment is used as the video id; the cursor holds only _data, may be
        // empty, and the caller must close it.
        return this.contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, "kind = 1 AND video_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }
}
