// Stand-in for the drama SDK's entry point (the drama SDK is served by no registry).
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.core.DevInfo;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.ev.BETokenUpdate;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.utils.HostContext;
import com.bytedance.sdk.djx.utils.bus.DJXBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the SDK's start state, its service and its widget factory. The dramas themselves live on
 * the SDK's servers, which this stand-in has not: lists come back empty and the drama widget is a
 * plain fragment.
 */
public final class DJXSdk {
    private static volatile boolean sStarted;
    private static final Service SERVICE = new Service();
    private static final Factory FACTORY = new Factory();

    private DJXSdk() {
    }

    /** Starts the SDK for the app; the privacy controller answers its teenager-mode questions. */
    public static void init(Context context, IDJXPrivacyController privacyController) {
        HostContext.setContext(context);
        DevInfo.setPrivacyController(privacyController);
        sStarted = true;
    }

    public static boolean isStartSuccess() {
        return sStarted;
    }

    /** The service, or null before the SDK has started. */
    public static IDJXService service() {
        return sStarted ? SERVICE : null;
    }

    public static IDJXWidgetFactory factory() {
        return FACTORY;
    }

    private static final class Service implements IDJXService {
        private volatile boolean mLogin;

        @Override
        public boolean isLogin() {
            return mLogin;
        }

        @Override
        public void login(String params, IDJXCallback<? super Boolean> callback) {
            mLogin = true;
            DJXBus.getInstance().sendEvent(new BETokenUpdate());
            // answered on the main thread, as the SDK answers its callers
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(Boolean.TRUE, null));
            }
        }

        @Override
        public void logout(IDJXCallback<? super Boolean> callback) {
            mLogin = false;
            DJXBus.getInstance().sendEvent(new BETokenUpdate());
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(Boolean.TRUE, null));
            }
        }

        @Override
        public void getFavorList(int page, int count, IDJXCallback<? super List<DJXDrama>> callback) {
            // answered on the main thread, as the SDK answers its callers
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new ArrayList<>(), null));
            }
        }

        @Override
        public void getDramaHistory(int page, int count, IDJXCallback<? super List<DJXDrama>> callback) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<>(), null);
            }
        }

        /** The follow list lives on the SDK's servers, which this stand-in has not: a follow fails. */
        @Override
        public void favorDrama(long id, int index, IDJXCallback<? super Boolean> callback) {
            if (callback != null) {
                callback.onError(DJXError.build(-1, "no drama server"));
            }
        }

        @Override
        public void queryByIds(List<Long> ids, IDJXCallback<? super List<DJXDrama>> callback) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<>(), null);
            }
        }

        // The stand-in holds no dramas, so no title matches.
        @Override
        public void searchDrama(String keyword, boolean fuzzy, int page, int count, IDJXCallback<? super List<DJXDrama>> callback) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<>(), null);
            }
        }

        // The follow list and the history here are always empty, so both end up as asked.
        @Override
        public void favorCancel(long dramaId, IDJXCallback<? super Boolean> callback) {
            if (callback != null) {
                callback.onSuccess(Boolean.TRUE, null);
            }
        }

        @Override
        public void clearHistory(IDJXCallback<? super Boolean> callback) {
            if (callback != null) {
                callback.onSuccess(Boolean.TRUE, null);
            }
        }
    }

    private static final class Factory implements IDJXWidgetFactory {
        @Override
        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            return new DramaWidget(params == null ? 0 : params.index);
        }
    }

    /** A drama detail widget: a plain fragment, and the episode index and position it was set to. */
    private static final class DramaWidget implements IDJXWidget {
        private final Fragment mFragment = new Fragment();
        private int mIndex;
        private long mPosition;

        DramaWidget(int index) {
            mIndex = index;
        }

        @Override
        public Fragment getFragment() {
            return mFragment;
        }

        @Override
        public int getCurrentDramaIndex() {
            return mIndex;
        }

        @Override
        public void setCurrentDramaIndex(int index) {
            mIndex = index;
        }

        @Override
        public void seekTo(long positionMs) {
            mPosition = positionMs;
        }

        @Override
        public void destroy() {
            mPosition = 0;
        }
    }
}
