// Stand-in for the drama SDK's player base (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.vod.player;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bytedance.sdk.djx.core.vod.IVideoListener;
import com.bytedance.sdk.djx.model.VideoM;
import com.bytedance.sdk.djx.utils.WeakHandler;

import java.util.List;
import java.util.Map;

/** A video player: the calls a player takes, its listener and a main-thread handler for its ticks. */
public abstract class AbstractPlayer implements WeakHandler.IHandler {
    protected IVideoListener mVideoListener;
    protected final WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);

    public void setVideoListener(IVideoListener listener) {
        mVideoListener = listener;
    }

    public abstract void initPlayer();

    public abstract void setOptions();

    public abstract void setDataSource(VideoM video);

    public abstract void setDataSource(String filePath, Map headers);

    public abstract void setDataSource(AssetFileDescriptor descriptor);

    public abstract boolean hasVideoModel();

    public abstract void setSurface(Surface surface);

    public abstract void setSurfaceHolder(SurfaceHolder holder);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract void seekTo(long time);

    public abstract void setStartTime(int time);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract long getWatchedDuration();

    public abstract int getBufferedPercentage();

    public abstract int getPlayerState();

    public abstract boolean isPlaying();

    public abstract void setMute(boolean mute);

    public abstract boolean isMute();

    public abstract void setVolume(float left, float right);

    public abstract void setLooping(boolean loop);

    public abstract void setSpeed(float speed);

    public abstract float getSpeed();

    public abstract boolean isSRMode();

    public abstract String getSRErrorMsg();

    public abstract void setSRResolution(boolean enabled, int resolution);

    public abstract List getThumbList();
}
