// Stand-in for the drama SDK's video service (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.vod;

import android.content.Context;

import com.bytedance.sdk.djx.core.vod.player.AbstractPlayer;
import com.bytedance.sdk.djx.model.Feed;
import com.bytedance.sdk.djx.model.VideoM;

import java.util.List;

public interface IVideoService {
    void init();

    AbstractPlayer createTTPlayer(Context context);

    void preload(VideoM video, long size, IPreloadCallback<VideoM> callback);

    void preload(Feed feed, long size, IPreloadCallback<Feed> callback);

    void preload(List<VideoM> list);

    void preload(Feed feed, long size);

    long getCacheSize(Feed feed);

    boolean isNewPlayer();

    boolean isNewPreload();

    String getVersion();

    boolean isErrorRetryable(int errorCode);

    boolean isErrorCodec(int errorCode);
}
