package actions;

import com.baidu.oauth.sdkbqt.auth.i_2;

/**
 * One page action of the sign-in web view, kept in its action map by name; kind selects what the
 * JS prompt call runs (adapter.DispatchTask kind 1).
 */
public final class ActionEntry {
    public final int kind;
    public final i_2 webView;

    /**
     * Both fields are final, so an entry never changes once it is in the map.
     */
    public ActionEntry(int kind, i_2 webView) {
        this.kind = kind;
        this.webView = webView;
    }
}
