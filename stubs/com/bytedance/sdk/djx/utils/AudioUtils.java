// Stand-in for the drama SDK's audio-focus helper (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils;

import android.content.Context;
import android.media.AudioManager;

import java.util.concurrent.CopyOnWriteArrayList;

/** Requests and gives up music-stream audio focus, telling the registered listeners of changes. */
public final class AudioUtils {
    public interface IAudioFocusChangeListener {
        void gain();

        void loss();

        void lossTransient();

        void lossTransientCanDuck();
    }

    private static final AudioUtils INSTANCE = new AudioUtils();

    private final CopyOnWriteArrayList<IAudioFocusChangeListener> mListeners = new CopyOnWriteArrayList<>();

    private final AudioManager.OnAudioFocusChangeListener mSystemListener = change -> {
        for (IAudioFocusChangeListener l : mListeners) {
            if (change == AudioManager.AUDIOFOCUS_GAIN) {
                l.gain();
            } else if (change == AudioManager.AUDIOFOCUS_LOSS) {
                l.loss();
            } else if (change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                l.lossTransient();
            } else if (change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                l.lossTransientCanDuck();
            }
        }
    };

    private AudioUtils() {
    }

    public static AudioUtils getInstance() {
        return INSTANCE;
    }

    public void addFocusChangeListener(IAudioFocusChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeFocusChangeListener(IAudioFocusChangeListener listener) {
        mListeners.remove(listener);
    }

    public void requestAudioFocus() {
        AudioManager am = audioManager();
        if (am != null) {
            am.requestAudioFocus(mSystemListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void abandonAudioFocus() {
        AudioManager am = audioManager();
        if (am != null) {
            am.abandonAudioFocus(mSystemListener);
        }
    }

    private static AudioManager audioManager() {
        Context context = HostContext.getContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
