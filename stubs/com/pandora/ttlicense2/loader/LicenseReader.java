// Stand-in for the video engine's licence loader (com.pandora.ttlicense2), which no registry serves.

package com.pandora.ttlicense2.loader;

/** Reads the engine licence; no licence file exists for the stand-in engine, so each read fails plainly. */
public class LicenseReader {
    public interface Callback {
        void onResult(Request request, boolean success);
    }

    public static class Request {
        public final String path;

        public Request(String path) {
            this.path = path;
        }
    }

    /** Answers one read (posted step). */
    public static void c(Callback callback, Request request) {
        if (callback != null) {
            callback.onResult(request, false);
        }
    }
}
