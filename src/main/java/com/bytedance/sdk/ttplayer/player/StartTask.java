/*
 * Runnable that begins playback. TTPlayerImpl.start runs it directly once a surface exists, or
 * queues it until then. It schedules the first progress tick, optionally sets a strategy source,
 * starts the engine and takes audio focus if the player does not hold it.
 */
package com.bytedance.sdk.ttplayer.player;

import com.bytedance.sdk.djx.proguard.a.PreloadStrategy;
import com.bytedance.sdk.djx.utils.AudioUtils;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.source.VideoModelSource;

public final class StartTask implements Runnable {

    public final TTPlayerImpl player;

    public StartTask(TTPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void run() {
        TTPlayerImpl.getProgressHandler(player).sendEmptyMessageDelayed(1001, 60L);
        if (player.engine != null) {
            try {
                // When the preload strategy is on, the engine gets a source built from the current
                // video model and id at SuperHigh resolution. This is why setDataSource(VideoM)
                // must run first.
                if (PreloadStrategy.isStrategySourceEnabled()) {
                    Resolution resolution = Resolution.SuperHigh;
                    player.engine.setStrategySource(new VideoModelSource.Builder()
                                    .setVideoModel(player.videoModel)
                                    .setVid(player.videoId)
                                    .setResolution(resolution)
                                    .build());
                }
                player.engine.play();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // audioFocused stops focus from being requested twice. AudioFocusListener clears the flag
        // on a permanent loss.
        if (!player.audioFocused) {
            AudioUtils.getInstance().requestAudioFocus();
            player.audioFocused = true;
        }
    }
}
