// Stand-in for the video engine's texture renderer (com.ss.texturerender), which no registry serves: no
// texture is rendered.

package com.ss.texturerender;

public final class a_2 {
    private a_2() {
    }

    /** Hands a value to the renderer; with no renderer it is dropped. */
    public static void q(Object value) {
    }
}
