// Stand-in for the novel SDK's entry point (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api;

import android.content.Context;

import com.bytedance.sdk.djx.utils.HostContext;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;
import com.bytedance.sdk.nov.core.reader.ReaderLauncher;

import java.util.ArrayList;

/**
 * Holds the SDK's start state, its service and its factory. The novels live on the SDK's servers,
 * which this stand-in has not: every list comes back empty.
 */
public final class NovSdk {
    private static volatile boolean sStarted;
    private static final Service SERVICE = new Service();
    private static final INovWidgetFactory FACTORY = params -> ReaderLauncher.launch(0, params);

    private NovSdk() {
    }

    public static void init(Context context) {
        HostContext.setContext(context);
        sStarted = true;
    }

    /** The service, or null before the SDK has started. */
    public static INovService service() {
        return sStarted ? SERVICE : null;
    }

    /** The factory, or null before the SDK has started. */
    public static INovWidgetFactory factory() {
        return sStarted ? FACTORY : null;
    }

    private static final class Service implements INovService {
        @Override
        public void requestStoryFeed(int categoryId, int count, int page, INovCallback callback) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<>(), null);
            }
        }

        @Override
        public void requestStoryByCategory(int categoryId, int order, int page, int count, INovCallback callback) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<>(), null);
            }
        }

        @Override
        public void searchStory(String keyword, boolean fuzzy, int page, int count, INovCallback callback) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<>(), null);
            }
        }

        /** No story is on this stand-in's shelf, so taking one off always succeeds. */
        @Override
        public void storyFavoriteCancel(int storyId, INovCallback callback) {
            if (callback != null) {
                callback.onSuccess(Boolean.TRUE, null);
            }
        }
    }
}
