/*
 * Finds the stored thumbnail file path for an image content URI by querying MediaStore's image
 * thumbnail table.
 */
package media.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class ImageThumbnailSource implements ThumbnailSource {
    public final ContentResolver contentResolver;
    public static final String[] projection = {"_data"};

    public ImageThumbnailSource(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    public Cursor query(Uri uri) {
        // The URI's last path segment is used as the image id; the cursor holds only _data, may be
        // empty, and the caller must close it.
        return this.contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, "kind = 1 AND image_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }
}
