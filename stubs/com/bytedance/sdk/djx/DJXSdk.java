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
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.bytedance.sdk.djx.utils.HostContext;
import com.bytedance.sdk.djx.utils.bus.DJXBus;

import java.util.List;

/**
 * Holds the SDK's start state, its service and its widget factory. The dramas, the watch history and
 * the follow list are DramaStore's; the widgets are plain views (DramaDetailFragment,
 * DrawFeedFragment).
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
        private final DramaStore mStore = DramaStore.INSTANCE;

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
                List<DJXDrama> list = mStore.favorites(page, count);
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(list, null));
            }
        }

        @Override
        public void getDramaHistory(int page, int count, IDJXCallback<? super List<DJXDrama>> callback) {
            // answered on the main thread, like the favourites
            if (callback != null) {
                List<DJXDrama> list = mStore.history(page, count);
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(list, null));
            }
        }

        @Override
        public void favorDrama(long id, int index, IDJXCallback<? super Boolean> callback) {
            answer(callback, mStore.favor(id, true));
        }

        @Override
        public void queryByIds(List<Long> ids, IDJXCallback<? super List<DJXDrama>> callback) {
            if (callback != null) {
                callback.onSuccess(mStore.byIds(ids), null);
            }
        }

        @Override
        public void searchDrama(String keyword, boolean fuzzy, int page, int count, IDJXCallback<? super List<DJXDrama>> callback) {
            if (callback != null) {
                callback.onSuccess(mStore.search(keyword, fuzzy, page, count), null);
            }
        }

        @Override
        public void favorCancel(long dramaId, IDJXCallback<? super Boolean> callback) {
            answer(callback, mStore.favor(dramaId, false));
        }

        @Override
        public void clearHistory(IDJXCallback<? super Boolean> callback) {
            mStore.clearHistory();
            answer(callback, true);
        }

        /** A drama the catalogue has not is an error. */
        private static void answer(IDJXCallback<? super Boolean> callback, boolean done) {
            if (callback == null) {
                return;
            }
            if (done) {
                callback.onSuccess(Boolean.TRUE, null);
            } else {
                callback.onError(DJXError.build(-1, "no such drama"));
            }
        }
    }

    private static final class Factory implements IDJXWidgetFactory {
        @Override
        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            return new DramaWidget(DramaDetailFragment.of(params));
        }

        @Override
        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            DrawFeedFragment fragment = new DrawFeedFragment();
            fragment.mParams = params;
            return new DrawWidget(fragment);
        }
    }

    /** A drama detail widget: its page plays the episode it is set to. */
    private static final class DramaWidget implements IDJXWidget {
        private final DramaDetailFragment mFragment;

        DramaWidget(DramaDetailFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public Fragment getFragment() {
            return mFragment;
        }

        @Override
        public int getCurrentDramaIndex() {
            return mFragment.mIndex;
        }

        @Override
        public void setCurrentDramaIndex(int index) {
            mFragment.show(index);
        }

        /** Every episode plays from its start here. */
        @Override
        public void seekTo(long positionMs) {
        }

        @Override
        public void setSpeed(float speed) {
            mFragment.setSpeed(speed);
        }

        @Override
        public void destroy() {
            mFragment.mListener = null;
            mFragment.mUnlockListener = null;
        }
    }

    /** The draw feed: its current index is the page shown. */
    private static final class DrawWidget implements IDJXWidget {
        private final DrawFeedFragment mFragment;

        DrawWidget(DrawFeedFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public Fragment getFragment() {
            return mFragment;
        }

        @Override
        public int getCurrentDramaIndex() {
            return mFragment.mPosition;
        }

        @Override
        public void setCurrentDramaIndex(int index) {
            mFragment.turn(index);
        }

        /**
         * Ignores the position, so the feed's episode always runs from its start; the SDK's widget
         * seeks its player to the position.
         */
        @Override
        public void seekTo(long positionMs) {
        }

        /**
         * Ignores the speed, as the feed shows no speed; the SDK's widget sets its player's
         * playback speed.
         */
        @Override
        public void setSpeed(float speed) {
        }

        @Override
        public void destroy() {
            mFragment.mParams = null;
        }
    }
}
