/*
 * Contract for looking up a media item's thumbnail row as a Cursor.
 */
package media.thumbnail;

import android.database.Cursor;
import android.net.Uri;

public interface ThumbnailSource {
    Cursor query(Uri uri);
}
