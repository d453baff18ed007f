/*
 * Builds the JSON body that reports one config switch, shaped as {"appId": ..., "config": {<switch
 * key>: enabled}}. configType picks which key goes inside "config": 0, 1 and 2 each map to one
 * fixed key, and any other value, negatives included, uses the privacy-mode key. Exceptions while
 * filling are swallowed, so toJson always returns an object, possibly only partly filled.
 */
package app.callback;

import org.json.JSONObject;


/**
 * Config 上报 JSON 构造器：根据不同的配置开关构造上报数据。
 */
public final class ConfigJsonBuilder implements JsonProvider {
    /**
     * Read only by toJson to pick the switch key. The constructor does not check its range.
     */
    public final int configType;
    public final AppInfo appInfo;
    /**
     * Written as the boolean value under the chosen key.
     */
    public final boolean enabled;

    /**
     * 构造一个 Config JSON 上报 Provider。
     *
     * @param appInfo     当前 App 信息
     * @param enabled     对应开关是否开启
     * @param configType  配置类型（0: 接口加密, 1: 禁止详细采集, 2: 剪切板, 其他: 隐私模式）
     */
    public ConfigJsonBuilder(AppInfo appInfo, boolean enabled, int configType) {
        this.configType = configType;
        this.appInfo = appInfo;
        this.enabled = enabled;
    }

    @Override
    public final JSONObject toJson() {
        // The four branches differ only in the key string. A new switch needs its own case and
        // key.
        switch (configType) {
            case 0: {
                JSONObject root = new JSONObject();
                JSONObject config = new JSONObject();
                try {
                    root.put("appId", appInfo.appId);
                    // Example: configType 0, enabled true and appId "a" give
                    // {"appId":"a","config":{"接口加密开关":true}}.
                    config.put("接口加密开关", enabled);
                    root.put("config", config);
                } catch (Throwable ignored) {
                }
                return root;
            }
            case 1: {
                JSONObject root = new JSONObject();
                JSONObject config = new JSONObject();
                try {
                    root.put("appId", appInfo.appId);
                    config.put("禁止采集详细信息开关", enabled);
                    root.put("config", config);
                } catch (Throwable ignored) {
                }
                return root;
            }
            case 2: {
                JSONObject root = new JSONObject();
                JSONObject config = new JSONObject();
                try {
                    root.put("appId", appInfo.appId);
                    config.put("剪切板开关", enabled);
                    root.put("config", config);
                } catch (Throwable ignored) {
                }
                return root;
            }
            // Any configType not listed above, for example 7 or -1, reports the privacy-mode key.
            default: {
                JSONObject root = new JSONObject();
                JSONObject config = new JSONObject();
                try {
                    root.put("appId", appInfo.appId);
                    config.put("隐私模式开关", enabled);
                    root.put("config", config);
                } catch (Throwable ignored) {
                }
                return root;
            }
        }
    }
}
