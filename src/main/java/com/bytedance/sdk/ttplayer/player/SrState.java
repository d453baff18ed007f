/*
 * Holds whether super-resolution has been initialised on the player's engine.
 */
package com.bytedance.sdk.ttplayer.player;

public final class SrState {

    public boolean enabled;
}
