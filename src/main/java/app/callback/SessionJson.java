/*
 * Renders one session event as JSON: app id, session id, and two flags derived from the foreground
 * state and the launch time.
 */
package app.callback;

import org.json.JSONObject;


/**
 * 会话上报 JSON 数据的 Provider。
 */
public final class SessionJson implements JsonProvider {

    public final Session session;
    public final AppInfo app;
    public final boolean foreground;
    public final long launchTime;

    /**
     * 构造一个新的 SessionJson 实例。
     *
     * @param session 当前会话
     * @param app 应用信息
     * @param foreground 是否为前台会话
     * @param launchTime 启动时间，-1 表示非新启动
     */
    public SessionJson(Session session, AppInfo app, boolean foreground, long launchTime) {
        this.session = session;
        this.app = app;
        this.foreground = foreground;
        this.launchTime = launchTime;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject root = new JSONObject();
        try {
            root.put("appId", this.app.appId);
            root.put("sessionId", this.session.sessionId);
            // Inverted, so a foreground session reports isBackground false.
            root.put("isBackground", !this.foreground);
            // Only -1 gives newLaunch false. Any other value, including 0, gives true.
            root.put("newLaunch", this.launchTime != -1);
            return root;
        } catch (Throwable ignored) {
        }
        return root;
    }
}
