/*
 * Audio-focus callback for one player: only a permanent loss has an effect, clearing the player's
 * audioFocused flag so that the next StartTask run requests focus again.
 */
package com.bytedance.sdk.ttplayer.player;

import com.bytedance.sdk.djx.utils.AudioUtils;

public final class AudioFocusListener implements AudioUtils.IAudioFocusChangeListener {

    public final TTPlayerImpl player;

    public AudioFocusListener(TTPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void gain() {
    }

    @Override
    public void loss() {
        player.audioFocused = false;
    }

    @Override
    public void lossTransient() {
    }

    @Override
    public void lossTransientCanDuck() {
    }
}
