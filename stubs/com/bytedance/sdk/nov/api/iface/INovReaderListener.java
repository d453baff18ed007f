// Stand-in for the novel SDK's reader listener (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.iface;

import android.app.Activity;

import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.Map;

import kotlin.Pair;

public interface INovReaderListener {
    interface INovBackCallback {
        void onShelf();

        void onFinished();
    }

    void onEnter(Map<String, Object> data);

    void onExit(Map<String, Object> data);

    void onPageSelected(Map<String, Object> data);

    void onBookEnd(Map<String, Object> data);

    Pair<Boolean, String> onChapterSelected(Map<String, Object> data);

    boolean isDelegateBackPressed();

    void onBackPressed(Activity activity, NovStory story, INovBackCallback callback);
}
