// Stand-in for the novel SDK's entry point (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.proguard2.home.NovHomeFragment;
import com.bytedance.sdk.djx.utils.HostContext;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;
import com.bytedance.sdk.nov.core.NovCatalogue;
import com.bytedance.sdk.nov.core.reader.ReaderLauncher;

/**
 * Holds the SDK's start state, its service and its factory. The service answers from the stand-in's
 * catalogue (NovCatalogue), on the caller's thread.
 */
public final class NovSdk {
    private static volatile boolean sStarted;
    private static final Service SERVICE = new Service();
    private static final INovWidgetFactory FACTORY = new INovWidgetFactory() {
        @Override
        public void openReader(NovWidgetReaderParams params) {
            ReaderLauncher.launch(0, params);
        }

        @Override
        public Fragment createHome(NovWidgetHomeParams params) {
            return new NovHomeFragment(params);
        }
    };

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
                callback.onSuccess(NovCatalogue.get().find(categoryId, null, true, page, count), null);
            }
        }

        @Override
        public void requestStoryByCategory(int categoryId, int order, int page, int count, INovCallback callback) {
            if (callback != null) {
                callback.onSuccess(NovCatalogue.get().find(categoryId, null, true, page, count), null);
            }
        }

        @Override
        public void searchStory(String keyword, boolean fuzzy, int page, int count, INovCallback callback) {
            if (callback != null) {
                callback.onSuccess(NovCatalogue.get().find(0, keyword, fuzzy, page, count), null);
            }
        }

        @Override
        public void storyFavoriteCancel(int storyId, INovCallback callback) {
            boolean known = NovCatalogue.get().setShelf(storyId, false);
            if (callback != null && known) {
                callback.onSuccess(Boolean.TRUE, null);
            } else if (callback != null) {
                callback.onError(DJXError.build(-1, "no story " + storyId));
            }
        }
    }
}
