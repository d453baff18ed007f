// Stand-in for the novel SDK's story model (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.model;

/** One novel as the SDK describes it, with the reader's progress in it. */
public class NovStory {
    private final int id;
    public final String title;
    public final String desc;
    public final String contentTruncation;
    public final String author;
    public final String coverImage;
    public final int coverType;
    public final int categoryId;
    public final String categoryName;
    public final int total;
    public final long createTime;
    public final int index;
    public final float progress;
    public final int statsCount;
    public final boolean isFavorite;
    public final String favoriteTime;
    public final long lastReadTime;

    public NovStory(int id, String title, String desc, String contentTruncation, String author, String coverImage,
                    int coverType, int categoryId, String categoryName, int total, long createTime, int index,
                    float progress, int statsCount, boolean isFavorite, String favoriteTime, long lastReadTime) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.contentTruncation = contentTruncation;
        this.author = author;
        this.coverImage = coverImage;
        this.coverType = coverType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.total = total;
        this.createTime = createTime;
        this.index = index;
        this.progress = progress;
        this.statsCount = statsCount;
        this.isFavorite = isFavorite;
        this.favoriteTime = favoriteTime;
        this.lastReadTime = lastReadTime;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "NovStory{id=" + id + ", title='" + title + "', index=" + index + "/" + total + "}";
    }
}
