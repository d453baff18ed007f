/*
 * When enabled, plays sound d_3 through the SoundPool in c_3 at left volume 0.1 and right volume
 * 0.5, with priority 0, one extra loop and normal rate.
 */
package util;

import android.media.SoundPool;

public final class SoundPlayer implements Runnable {
    public final boolean enabled;

    public SoundPlayer(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        SoundPool soundPool = com.bumptech.glide.c.c_3;
        if(this.enabled) {
            soundPool.play(com.bumptech.glide.c.d_3, 0.1f, 0.5f, 0, 1, 1f);
        }
    }
}
