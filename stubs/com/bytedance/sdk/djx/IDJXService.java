// Stand-in for the drama SDK's service (the drama SDK is served by no registry).
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.List;

public interface IDJXService {
    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }

    boolean isLogin();

    /** Hands the app's login parameters to the SDK; the callback hears whether the SDK is logged in. */
    void login(String params, IDJXCallback<? super Boolean> callback);

    void logout(IDJXCallback<? super Boolean> callback);

    void getFavorList(int page, int count, IDJXCallback<? super List<DJXDrama>> callback);

    void getDramaHistory(int page, int count, IDJXCallback<? super List<DJXDrama>> callback);

    /** Follows one drama from episode index; the callback hears whether it is followed now. */
    void favorDrama(long id, int index, IDJXCallback<? super Boolean> callback);

    void queryByIds(List<Long> ids, IDJXCallback<? super List<DJXDrama>> callback);

    /** One page of the dramas whose titles match keyword (fuzzy: partly). */
    void searchDrama(String keyword, boolean fuzzy, int page, int count, IDJXCallback<? super List<DJXDrama>> callback);

    /** Unfollows one drama; the callback hears whether it is no longer followed. */
    void favorCancel(long dramaId, IDJXCallback<? super Boolean> callback);

    /** Clears the watch history; the callback hears whether it is empty now. */
    void clearHistory(IDJXCallback<? super Boolean> callback);
}
