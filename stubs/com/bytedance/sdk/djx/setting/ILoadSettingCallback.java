// Stand-in for the drama SDK's settings-load callback (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.setting;

public interface ILoadSettingCallback {
    void loadSettingCfg();
}
