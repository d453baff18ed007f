// Stand-in for the drama SDK's MVP contract (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.business.base;

public interface BaseContract {
    interface BasePresenter {
    }
}
