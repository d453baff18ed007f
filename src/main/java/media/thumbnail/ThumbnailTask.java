/*
 * Bundles the media items, thumbnail source, fetcher and content resolver that one thumbnail job
 * needs. It only stores these references and has no behaviour of its own.
 */
package media.thumbnail;

import android.content.ContentResolver;

import media.fetch.Fetcher;

import java.util.ArrayList;

public final class ThumbnailTask {
    public final ContentResolver contentResolver;
    public final ArrayList items;
    public final Fetcher fetcher;
    public final ThumbnailSource source;

    public ThumbnailTask(ArrayList items, ThumbnailSource thumbnailSource, Fetcher fetcher, ContentResolver contentResolver) {
        this.source = thumbnailSource;
        this.fetcher = fetcher;
        this.contentResolver = contentResolver;
        this.items = items;
    }
}
