// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine;

import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.source.VideoModelSource;

import java.io.FileDescriptor;

/**
 * Playback states: 0 stopped, 1 playing, 2 paused, 3 error. Nothing is decoded, so the length is unknown
 * (0) and the play position is the time spent playing, times the speed.
 */
public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;

    private VideoEngineListener listener;

    /** The stand-in's version. */
    public static String getEngineVersion() {
        // A fixed string here, where the real TTVideoEngine returns its SDK version.
        return "stand-in";
    }

    private SARChangeListener sarListener;
    private PlaybackParams playbackParams = new PlaybackParams();
    private VideoModel videoModel;
    private VideoModelSource strategySource;
    private String directUrl;
    private FileDescriptor fileDescriptor;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private boolean prepared;
    private boolean started;
    private boolean mute;
    private boolean looping;
    private float volumeLeft = 1f;
    private float volumeRight = 1f;
    private long positionMs;
    private long playingSince = -1;
    private long watchedMs;
    private boolean released;

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setSARChangeListener(SARChangeListener listener) {
        this.sarListener = listener;
    }

    public void setPlaybackParams(PlaybackParams params) {
        syncPosition();
        this.playbackParams = params == null ? new PlaybackParams() : params;
    }

    public void setVideoModel(VideoModel model) {
        this.videoModel = model;
    }

    public VideoModel getIVideoModel() {
        return videoModel;
    }

    public void setStrategySource(VideoModelSource source) {
        this.strategySource = source;
    }

    public void setDirectUrlUseDataLoader(String url, String key) {
        // The key is ignored in this stub; the real engine uses it as the data loader's cache key
        // for that URL.
        this.directUrl = url;
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) {
        // The offset and length are ignored here; the real engine plays only that byte range of
        // the descriptor.
        this.fileDescriptor = fd;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setStartTime(int timeMs) {
        positionMs = Math.max(0, timeMs);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
    }

    public float getMaxVolume() {
        return 1f;
    }

    /** Engine options are not kept: each reads 0. */
    public int getIntOption(int key) {
        return 0;
    }

    public void play() {
        if (released) {
            return;
        }
        // Preparing is synchronous in this stub: play() fires onPrepare, onPrepared and
        // onRenderStart back to back, with no source checked. The real engine prepares
        // asynchronously and reports these later.
        if (!prepared) {
            if (listener != null) {
                listener.onPrepare(this);
            }
            prepared = true;
            if (listener != null) {
                listener.onPrepared(this);
                listener.onRenderStart(this);
            }
        }
        start();
    }

    public void start() {
        if (released || playbackState == PLAYBACK_STATE_PLAYING) {
            return;
        }
        started = true;
        playingSince = SystemClock.elapsedRealtime();
        setState(PLAYBACK_STATE_PLAYING);
    }

    public void pause() {
        if (playbackState != PLAYBACK_STATE_PLAYING) {
            return;
        }
        syncPosition();
        playingSince = -1;
        setState(PLAYBACK_STATE_PAUSED);
    }

    /** Stops playback; the engine stays usable, and the next play() prepares it again. */
    public void stop() {
        syncPosition();
        playingSince = -1;
        prepared = false;
        started = false;
        setState(PLAYBACK_STATE_STOPPED);
    }

    public void releaseAsync() {
        syncPosition();
        playingSince = -1;
        released = true;
        prepared = false;
        started = false;
        setState(PLAYBACK_STATE_STOPPED);
        listener = null;
    }

    public void seekTo(int timeMs, SeekCompletionListener callback) {
        syncPosition();
        positionMs = Math.max(0, timeMs);
        // The seek finishes at once and always reports success here; the real engine seeks
        // asynchronously and can report failure.
        if (callback != null) {
            callback.onCompletion(true);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isStarted() {
        return started;
    }

    public int getPlaybackState() {
        syncPosition();
        return playbackState;
    }

    public int getCurrentPlaybackTime() {
        syncPosition();
        return (int) positionMs;
    }

    public int getDuration() {
        return 0;
    }

    /** Nothing is decoded, so the picture has no size. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /** Percent of the video loaded: nothing is fetched, so all of it counts as there. */
    public int getLoadedProgress() {
        return 100;
    }

    public int getWatchedDuration() {
        syncPosition();
        return (int) watchedMs;
    }

    // Super-resolution: there is no picture to sharpen, so it is never in use.

    public void asyncInitSR(boolean enable) {
    }

    public void dynamicControlSR(boolean enable) {
    }

    public void setSRInitConfig(int type, String dir, String name, String name2) {
    }

    public void setSRInitConfig(int type, String dir, String name, String name2, int mode, int resolution, int flag) {
    }

    public void ignoreSRResolutionLimit(boolean ignore) {
    }

    public void openTextureSR(boolean async, boolean enable) {
    }

    public boolean isplaybackUsedSR() {
        return false;
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        if (listener != null) {
            listener.onPlaybackStateChanged(this, state);
        }
    }

    /** Moves the position on by the time played since the last look. */
    private void syncPosition() {
        if (playingSince < 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - playingSince;
        playingSince = now;
        watchedMs += elapsed;
        positionMs += (long) (elapsed * playbackParams.getSpeed());
    }
}
