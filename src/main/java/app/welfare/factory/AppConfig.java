/*
 * Keeps app-wide login and UI state on a lazily created shared instance. requireLogin opens the
 * login screen unless the state is UserLogin, and applyRoundedClip gives a frame the shared
 * rounded outline.
 */
package app.welfare.factory;

import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import app.crash.util.CrashUtils;
import app.login2.LoginNavigator;
import app.welfare.WelfareRefreshAction;

import com.kq.bjmfdj.GnApplication;
import com.kq.bjmfdj.ui.login.LoginActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppConfig {
    public static final Lazy instance = LazyKt.lazy(HandlerFactory.INSTANCE);
    public WelfareRefreshAction binding;
    public LoginEvent loginState = LoginEvent.None;
    public final MutableLiveData loginEvents = new MutableLiveData();
    public int statusCode = -1;
    public final OutlineClip roundedOutline = new OutlineClip(0);

    public final boolean requireLogin() {
        // Any state other than UserLogin, including the initial None, counts as logged out; the
        // result is true when the login screen was opened and false when already logged in.
        if ((this.loginState == LoginEvent.UserLogin ? 1 : 0) == 0) {
            LoginNavigator loginNavigator = LoginActivity.Companion;
            GnApplication application = GnApplication.instance;
            LoginNavigator.navigate(CrashUtils.getApplicationInstance().context);
            return true;
        }
        return false;
    }

    public final void applyRoundedClip(FrameLayout view) {
        if (view != null) {
            view.setOutlineProvider(this.roundedOutline);
        }
        if (view != null) {
            // The outline provider only describes the shape, and clipping to it is what trims the
            // frame's content to the rounded edge.
            view.setClipToOutline(true);
        }
    }
}
