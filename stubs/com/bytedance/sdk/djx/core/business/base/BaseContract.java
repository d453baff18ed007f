// Stand-in for the drama SDK's MVP contract (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.business.base;

public interface BaseContract {
    /** What a presenter shows its results on. */
    interface BaseView {
    }

    interface BasePresenter {
        /** FragMvpProxy hands itself over here when it is the presenter's view. */
        default void attachView(BaseView view) {
        }
    }
}
