/*
 * Translates video-engine events into the player's IVideoListener calls and its 60 ms progress
 * ticks, message 1001 on the player's handler. The shared flag player.stopped, set when the engine
 * reports playback state 3, silences most callbacks after playback ends. It is cleared again by
 * errors, status exceptions and the next render start. Playback and load states are turned into
 * negative info codes. The SAR callback stores a ratio that later scales the reported video
 * height.
 */
package com.bytedance.sdk.ttplayer.player;

import com.bytedance.sdk.djx.utils.LG;
import com.ss.ttvideoengine.TTVideoEngine;

public final class PlayerListener extends TTListenerWrapper {

    public final TTPlayerImpl player;

    public PlayerListener(TTPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine videoEngine, int percent) {
        // While stopped, buffering, completion, load, playback, prepare, stream and size events
        // are dropped. Errors, status exceptions and SAR changes are still handled.
        if (player.stopped) {
            return;
        }
        LG.d("TTPlayer", "onBufferingUpdate: " + percent);
    }

    @Override
    public void onCompletion(TTVideoEngine engine) {
        if (player.stopped) {
            return;
        }
        LG.d("TTPlayer", "onCompletion");
        if (TTPlayerImpl.getCompletionListener(player) != null) {
            TTPlayerImpl.getCompletionNotifier(player).onCompletion();
        }
    }

    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
        LG.d("TTPlayer", "onError: " + error.toString());
        // An error clears stopped, so later events are delivered again.
        player.stopped = false;
        if (TTPlayerImpl.getErrorListener(player) != null) {
            TTPlayerImpl.getErrorNotifier(player).onError(error.code, error.toString(), null);
        }
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine videoEngine, int state) {
        if (player.stopped) {
            return;
        }
        LG.d("TTPlayer", "onLoadStateChanged: " + state);
        if (TTPlayerImpl.getLoadListener(player) != null) {
            // Engine load states are reported to the listener as info codes -30..-33
            int infoType;
            // For example, load state 1 becomes info -31, 2 becomes -32 and 3 becomes -33; every
            // other state becomes -30.
            if (state == 1) {
                infoType = 0xffffffe1;
            } else if (state == 2) {
                infoType = 0xffffffe0;
            } else if (state == 3) {
                infoType = 0xfffffFDF;
            } else {
                infoType = 0xfffffFE2;
            }
            TTPlayerImpl.getLoadInfoListener(player).onInfo(infoType, 0);
        }
    }

    @Override
    public void onPlaybackStateChanged(TTVideoEngine engine, int state) {
        if (player.stopped) {
            return;
        }
        LG.d("TTPlayer", "onPlaybackStateChanged: " + state);
        // Engine playback states are reported to the listener as info codes -40..-43
        int infoType;
        // For example, state 1 becomes -41 and starts the progress ticks; 0, 2 and 3 become -40,
        // -42 and -43 and cancel them. Unknown states report -40 without touching the ticks.
        if (state == 0) {
            infoType = 0xffffffd8;
            TTPlayerImpl.getStopHandler(player).removeMessages(1001);
        } else if (state == 1) {
            infoType = 0xffffffd7;
            TTPlayerImpl.getPlayHandler(player).sendEmptyMessageDelayed(1001, 60L);
        } else if (state == 2) {
            infoType = 0xffffffd6;
            TTPlayerImpl.getPauseHandler(player).removeMessages(1001);
        } else if (state == 3) {
            // After this, the stopped check drops later events until onRenderStart or an error
            // clears the flag.
            player.stopped = true;
            infoType = 0xffffffd5;
            TTPlayerImpl.getEndHandler(player).removeMessages(1001);
        } else {
            infoType = 0xffffffd8;
        }
        if (TTPlayerImpl.getPlaybackListener(player) != null) {
            TTPlayerImpl.getPlaybackInfoListener(player).onInfo(infoType, 0);
        }
    }

    @Override
    public void onPrepare(TTVideoEngine videoEngine) {
        if (player.stopped) {
            return;
        }
        LG.d("TTPlayer", "onPrepare");
    }

    @Override
    public void onPrepared(TTVideoEngine videoEngine) {
        if (player.stopped) {
            return;
        }
        LG.d("TTPlayer", "onPrepared");
        if (TTPlayerImpl.getPrepareListener(player) != null) {
            TTPlayerImpl.getPreparedNotifier(player).onPrepared();
            TTPlayerImpl.getSizeNotifier(player).onVideoSizeChanged(videoEngine.getVideoWidth(), videoEngine.getVideoHeight());
        }
    }

    @Override
    public void onRenderStart(TTVideoEngine videoEngine) {
        // The first frame rendered after a stop only restarts the progress ticks. The render
        // listener is not told again.
        if (player.stopped) {
            player.stopped = false;
            TTPlayerImpl.getRenderRestartHandler(player).sendEmptyMessageDelayed(1001, 60L);
            return;
        }
        LG.d("TTPlayer", "onRenderStart");
        TTPlayerImpl.getFrameHandler(player).sendEmptyMessageDelayed(1001, 60L);
        if (TTPlayerImpl.getRenderListener(player) != null) {
            TTPlayerImpl.getRenderNotifier(player).onRenderFirstFrame();
        }
    }

    @Override
    public void onSARChanged(int width, int height) {
        LG.d("TTPlayer", "onSARChanged: " + width + "， " + height);
        // The ratio of sample width to height, for example 3:2 giving 1.5, is kept for
        // onVideoSizeChanged.
        float v = (float) width / height;
        try {
            player.videoRatio = v;
        } catch (Throwable throwable) {
            player.videoRatio = -1.0F;
        }
    }

    @Override
    public void onStreamChanged(TTVideoEngine videoEngine, int type) {
        if (player.stopped) {
            return;
        }
        LG.d("TTPlayer", "onStreamChanged: " + type);
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
        if (player.stopped) {
            return;
        }
        LG.d("TTPlayer", "onVideoSizeChanged: " + width + ", " + height);
        float v = player.videoRatio;
        // With a known ratio the height is divided by it, so 1280x720 with ratio 1.5 is reported
        // as 1280x480. The ratio starts at -1, which leaves sizes unchanged.
        if (v > 0) {
            height = Math.round(height / v);
            LG.d("TTPlayer", "onVideoSizeChanged2: " + width + ", " + height);
        }
        if (TTPlayerImpl.getVideoSizeListener(player) != null) {
            TTPlayerImpl.getVideoSizeSink(player).onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onVideoStatusException(int status) {
        LG.d("TTPlayer", "onVideoStatusException: " + status);
        // Like onError, this clears stopped before notifying the listener.
        player.stopped = false;
        if (TTPlayerImpl.getStatusErrorListener(player) != null) {
            TTPlayerImpl.getStatusErrorNotifier(player).onError(status, "video status error", null);
        }
    }
}
