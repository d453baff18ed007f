/*
 * Adapts a TTVideoEngine to the AbstractPlayer API. The engine is created once per player, gets
 * its listeners in initPlayer, and is released asynchronously in release. Start requests made
 * before a surface is attached are kept in a pending-action queue and replayed when setSurface or
 * setSurfaceHolder runs. Progress is reported by a self-rescheduling message 1001 every 60 ms,
 * started by StartTask and PlayerListener and cancelled on pause, stop or release. Audio focus is
 * taken on start and given up on stop or release, tracked by audioFocused. The static accessors at
 * the end let the listener classes reach the inherited handler and video listener.
 */
package com.bytedance.sdk.ttplayer.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.callback4.DeviceIdProvider;

import com.bytedance.sdk.djx.core.vod.IVideoListener;
import com.bytedance.sdk.djx.core.vod.player.AbstractPlayer;
import com.bytedance.sdk.djx.core.vod.player.PendingActionManager;
import com.bytedance.sdk.djx.model.VideoM;
import com.bytedance.sdk.djx.proguard.thumb.ThumbListParser;
import com.bytedance.sdk.djx.proguard.a.VideoPreloadManager;
import com.bytedance.sdk.djx.utils.AudioUtils;
import com.bytedance.sdk.djx.utils.Encrypt;
import com.bytedance.sdk.djx.utils.FileUtil;
import com.bytedance.sdk.djx.utils.InnerManager;
import com.bytedance.sdk.djx.utils.LG;
import com.bytedance.sdk.djx.utils.WeakHandler;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoModel;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class TTPlayerImpl extends AbstractPlayer {

    /**
     * Receives the engine's events and its SAR changes once initPlayer has registered it.
     */
    public final PlayerListener playerListener;
    /**
     * One instance is reused for every start, whether it runs directly or from the pending queue.
     */
    public final StartTask startTask;
    public final AudioFocusListener focusListener;

    public final PendingActionManager pendingActions;
    public final TTVideoEngine engine;
    public final SrState srState;
    public final PlaybackParams playbackParams;

    /**
     * Set by either surface setter and cleared by release. While false, start only queues
     * startTask.
     */
    public boolean surfaceReady = false;
    /**
     * Shared with PlayerListener, which sets it on playback state 3 and uses it to drop callbacks.
     */
    public boolean stopped = false;
    /**
     * Width-to-height sample ratio from onSARChanged. A value of -1 means unknown, and sizes are
     * then not rescaled.
     */
    public float videoRatio = -1;
    public boolean audioFocused = false;

    /**
     * The id and model of the last setDataSource(VideoM) call, used by StartTask for the strategy
     * source.
     */
    public String videoId;
    public VideoModel videoModel;
    public List thumbList;

    public TTPlayerImpl(Context context) {
        srState = new SrState();
        srState.enabled = false;

        focusListener = new AudioFocusListener(this);
        playerListener = new PlayerListener(this);
        startTask = new StartTask(this);

        if (context != null) {
            context.getApplicationContext();
        } else {
            InnerManager.getContext();
        }
        pendingActions = new PendingActionManager();
        engine = VideoPreloadManager.createEngine();
        playbackParams = new PlaybackParams();
        // Speed starts at 1.0. The same params object is reused by setSpeed and getSpeed, so
        // getSpeed reports the last speed that was set.
        playbackParams.setSpeed(1.0f);
        engine.setPlaybackParams(playbackParams);
        // Registered for the player's lifetime and removed in release.
        AudioUtils.getInstance().addFocusChangeListener(focusListener);
    }

    @Override
    public void handleMsg(Message msg) {
        // Each 1001 tick reports the position and schedules the next one 60 ms later, so ticks
        // continue until the message is removed.
        switch (msg.what) {
            case 1001:
                // Periodic progress tick while playing
                if (mVideoListener != null) {
                    mVideoListener.onDurationChange(getCurrentPosition());
                }
                mHandler.sendEmptyMessageDelayed(1001, 60L);
                break;
        }
    }

    @Override
    public void setDataSource(VideoM video) {
        stopped = false;
        if (engine != null) {
            // Any failure while building the model or parsing thumbnails is only logged. The
            // engine then keeps its previous model.
            try {
                videoId = video.getVideoId();
                videoModel = VideoPreloadManager.buildVideoModel(video);
                thumbList = ThumbListParser.parse(videoModel);
                engine.setVideoModel(videoModel);
            } catch (Throwable e) {
                LG.e("TTPlayer", "setDataSource1", e);
            }
        }
    }

    @Override
    public void initPlayer() {
        if (engine != null) {
            // Must run before playback, or no engine events reach the player's listeners.
            engine.setListener(playerListener);
            engine.setSARChangeListener(playerListener);
        }
    }

    @Override
    public void reset() {
        stopped = false;
    }

    @Override
    public void setSurface(Surface surface) {
        surfaceReady = true;
        if (engine != null) {
            engine.setSurface(surface);
        }
        if (pendingActions != null) {
            // Attaching a surface replays deferred actions such as a queued startTask.
            pendingActions.execPendingActions();
        }
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceReady = true;
        if (engine != null) {
            engine.setSurfaceHolder(holder);
        }
        if (pendingActions != null) {
            pendingActions.execPendingActions();
        }
    }

    @Override
    public void start() {
        if (surfaceReady) {
            // An engine that has already been prepared and started is simply resumed. Otherwise
            // the full startTask runs.
            if (engine != null && engine.isPrepared() && engine.isStarted()) {
                engine.start();
            } else {
                startTask.run();
            }
        } else if (pendingActions != null) {
            // Defer starting until a surface is available
            pendingActions.clearPendingActions();
            pendingActions.enqueueAction(startTask);
        }
    }

    @Override
    public void pause() {
        mHandler.removeMessages(1001);
        // Pause is only sent while the engine reports playing, state 1, but progress ticks are
        // cancelled in every case.
        if (engine != null && engine.getPlaybackState() == 1) {
            try {
                engine.pause();
            } catch (Throwable e) {
                return;
            }
        }
    }

    @Override
    public void stop() {
        mHandler.removeMessages(1001);
        if (engine != null) {
            try {
                engine.stop();
            } catch (Throwable e) {
            }
        }
        // Focus is given up only if this player holds it.
        if (audioFocused) {
            AudioUtils.getInstance().abandonAudioFocus();
            audioFocused = false;
        }
    }

    @Override
    public void prepareAsync() {
    }

    @Override
    public void release() {
        // Clearing surfaceReady and the queue keeps a later start from playing on a released
        // engine.
        surfaceReady = false;
        if (pendingActions != null) {
            pendingActions.clearPendingActions();
        }
        // A null token removes every callback and message, including pending 1001 ticks.
        mHandler.removeCallbacksAndMessages(null);
        if (engine != null) {
            try {
                engine.releaseAsync();
            } catch (Throwable e) {
            }
        }
        if (audioFocused) {
            AudioUtils.getInstance().abandonAudioFocus();
            audioFocused = false;
        }
        AudioUtils.getInstance().removeFocusChangeListener(focusListener);
    }

    @Override
    public long getCurrentPosition() {
        if (engine != null) {
            return engine.getCurrentPlaybackTime();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (engine != null) {
            return engine.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // Only engine state 1 counts as playing.
        return getPlayerState() == 1;
    }

    @Override
    public void setMute(boolean mute) {
        if (engine != null) {
            engine.setIsMute(mute);
        }
    }

    @Override
    public boolean isMute() {
        return engine != null && engine.isMute();
    }

    @Override
    public void setVolume(float v1, float v2) {
        if (engine != null) {
            // Inputs are fractions of the engine's maximum. For example, 0.5 with a maximum of 15
            // gives 7.5 for that channel.
            float maxVolume = engine.getMaxVolume();
            float left = v1 * maxVolume;
            float right = v2 * maxVolume;
            engine.setVolume(left, right);
        }
    }

    @Override
    public void seekTo(long time) {
        if (engine != null) {
            // The position is narrowed to an int, so values beyond the int range wrap.
            engine.seekTo(Long.valueOf(time).intValue(), new DeviceIdProvider(14));
        }
    }

    @Override
    public int getBufferedPercentage() {
        if (engine != null) {
            return engine.getLoadedProgress();
        }
        return 0;
    }

    @Override
    public int getPlayerState() {
        if (engine != null) {
            int state = engine.getPlaybackState();
            // Engine states 1, 2 and 3 pass through unchanged, and any other value, or a missing
            // engine, becomes 0.
            switch (state) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                default:
                    return 0;
            }
        }
        return 0;
    }

    @Override
    public void setStartTime(int time) {
        if (engine != null) {
            engine.setStartTime(time);
        }
    }

    @Override
    public boolean isSRMode() {
        // Reports true only after setSRResolution has initialised super-resolution and the engine
        // says playback uses it.
        if (srState.enabled && engine != null && engine.isplaybackUsedSR()) {
            return true;
        }
        return false;
    }

    @Override
    public String getSRErrorMsg() {
        // When the SR config is off, or there is no engine, the result is "-2". Otherwise it is
        // the engine's int option 660 as text.
        if (engine != null && VideoPreloadManager.isSRConfigEnabled()) {
            return String.valueOf(engine.getIntOption(660));
        }
        return "-2";
    }

    @Override
    public void setLooping(boolean loop) {
        if (engine != null) {
            engine.setLooping(loop);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (engine != null) {
            // Speed is stored in the shared params before being applied.
            playbackParams.setSpeed(speed);
            engine.setPlaybackParams(playbackParams);
        }
    }

    @Override
    public float getSpeed() {
        return playbackParams.getSpeed();
    }

    @Override
    public long getWatchedDuration() {
        if (engine != null) {
            return engine.getWatchedDuration();
        }
        return 0;
    }

    @Override
    public void setSRResolution(boolean enabled, int resolution) {
        SrState sr = srState;
        if (engine == null) {
            sr.getClass();
            return;
        }
        // Nothing is done until super-resolution is first requested with enabled true.
        if (!sr.enabled && !enabled) {
            return;
        }
        if (!sr.enabled) {
            // Super-resolution is initialised only once per player
            sr.enabled = true;
            // On the first request the engine is set up once, with a model directory under the
            // video cache. Later calls skip this block and only switch texture SR on or off.
            File file = new File(FileUtil.getVideoCache(InnerManager.getContext()), "djxbmf");
            if (!file.exists()) {
                file.mkdirs();
            }
            engine.asyncInitSR(true);
            engine.dynamicControlSR(true);
            if (VideoPreloadManager.isSRConfigEnabled()) {
                // With the SR config on, the caller's resolution is passed into the init config.
                // Otherwise the shorter form is used and resolution is ignored.
                engine.setSRInitConfig(5, file.getAbsolutePath(), "SR", "SR", 2, resolution, 0);
            } else {
                engine.setSRInitConfig(5, file.getAbsolutePath(), "SR", "SR");
            }
            engine.ignoreSRResolutionLimit(true);
        }
        engine.openTextureSR(true, enabled);
    }

    @Override
    public List getThumbList() {
        return thumbList;
    }

    @Override
    public boolean hasVideoModel() {
        return engine != null && engine.getIVideoModel() != null;
    }

    @Override
    public void setOptions() {
    }

    @Override
    public void setDataSource(String filePath, Map headers) {
        stopped = false;
        if (engine != null) {
            // headers must not be null. When no file_hash entry is given, the cache key is derived
            // from the path by Encrypt.md5ToString, so the same path maps to the same key.
            String fileHash = (String) headers.get("file_hash");
            if (TextUtils.isEmpty(fileHash)) {
                fileHash = Encrypt.md5ToString(filePath);
            }
            engine.setDirectUrlUseDataLoader(filePath, fileHash);
        }
    }

    @Override
    public void setDataSource(AssetFileDescriptor descriptor) {
        stopped = false;
        if (engine != null) {
            // Offset and length are taken from the descriptor.
            engine.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        }
    }

    /**
     * Each accessor below returns one of the two inherited fields, mVideoListener or mHandler, for
     * use by PlayerListener and StartTask. Accessors with different names can therefore return the
     * same object.
     */
    public static IVideoListener getVideoSizeListener(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getVideoSizeSink(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static WeakHandler getStopHandler(TTPlayerImpl player) {
        return player.mHandler;
    }

    public static WeakHandler getPlayHandler(TTPlayerImpl player) {
        return player.mHandler;
    }

    public static WeakHandler getPauseHandler(TTPlayerImpl player) {
        return player.mHandler;
    }

    public static WeakHandler getEndHandler(TTPlayerImpl player) {
        return player.mHandler;
    }

    public static IVideoListener getPlaybackListener(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getPlaybackInfoListener(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getLoadListener(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getLoadInfoListener(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static WeakHandler getRenderRestartHandler(TTPlayerImpl player) {
        return player.mHandler;
    }

    public static WeakHandler getFrameHandler(TTPlayerImpl player) {
        return player.mHandler;
    }

    public static IVideoListener getRenderListener(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getRenderNotifier(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getCompletionListener(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getCompletionNotifier(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getErrorListener(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getErrorNotifier(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getPrepareListener(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getPreparedNotifier(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getSizeNotifier(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getStatusErrorListener(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static IVideoListener getStatusErrorNotifier(TTPlayerImpl player) {
        return player.mVideoListener;
    }

    public static WeakHandler getProgressHandler(TTPlayerImpl player) {
        return player.mHandler;
    }
}
