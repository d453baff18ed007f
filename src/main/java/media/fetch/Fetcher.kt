package media.fetch

/**
 * Fetches the thumbnails a ThumbnailTask lists.
 */
interface Fetcher
