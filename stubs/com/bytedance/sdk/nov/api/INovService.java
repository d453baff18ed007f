// Stand-in for the novel SDK's service (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api;

/** Novel lists come back as a List of NovStory; a favourite change as a Boolean. */
public interface INovService {
    void requestStoryFeed(int categoryId, int count, int page, INovCallback callback);

    void requestStoryByCategory(int categoryId, int order, int page, int count, INovCallback callback);

    void searchStory(String keyword, boolean fuzzy, int page, int count, INovCallback callback);

    void storyFavoriteCancel(int storyId, INovCallback callback);
}
