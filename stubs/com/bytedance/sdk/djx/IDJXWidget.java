// Stand-in for the drama SDK's widget (the drama SDK is served by no registry).
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

/** A drama view the app attaches through its fragment. */
public interface IDJXWidget {
    Fragment getFragment();

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);

    void seekTo(long positionMs);

    /** Plays at speed times the normal pace. */
    void setSpeed(float speed);

    void destroy();
}
