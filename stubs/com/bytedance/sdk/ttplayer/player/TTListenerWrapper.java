// Stand-in for the TTVideoEngine player SDK's listener base (the player SDK is served by no registry):
// one listener for the engine's callbacks and its picture aspect ratio, each empty until overridden.
package com.bytedance.sdk.ttplayer.player;

import com.ss.ttvideoengine.SARChangeListener;
import com.ss.ttvideoengine.VideoEngineListener;

public abstract class TTListenerWrapper implements VideoEngineListener, SARChangeListener {
    @Override
    public void onSARChanged(int width, int height) {
    }
}
