/*
 * Runnable whose mode picks one of three startup jobs. Modes 0 and 1 both set
 * "_install_started_v2" to true. Mode 0 writes through an IKVStore obtained for the context, and
 * mode 1 through the SharedPreferences held by AppUtils.prefsHolder. Any other mode, including the
 * 2 set by the no-argument constructor, checks for a native crash file. It then either queues a
 * view-model task or calls NativeImpl.y(), and finally starts ServiceBinder and runs a
 * TaskScheduler.
 */
package app.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.apm.insight.nativecrash.NativeImpl;
import com.bytedance.applog.store.kv.IKVStore;

import app.crash.util.AppUtils;
import app.tasks.NetUtils2;
import i1.AppViewModel;
import app.dispatch.DispatchHandler;
import crash.log.ErrorLog;
import p0.ProcessContext;
import crash.runtime.ServiceBinder;
import y0.TaskQueue;

/**
 * 根据 mode 执行不同的启动任务。
 */
public final class StartupTask implements Runnable {

    public Context context;
    public final int mode;

    /**
     * Leaves context null, yet the default branch passes context on to later calls.
     */
    public StartupTask() {
        mode=2;
    }

    public StartupTask(Context context,int mode) {
        this.mode=mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                IKVStore kvStore = (IKVStore) com.bumptech.glide.c.b_3.b(context);
                kvStore.putBoolean("_install_started_v2", true);
                return;
            case 1:
                // getWithArgs uses the context only when it first builds the value, so these prefs
                // come from whichever context arrived first.
                SharedPreferences prefs = (SharedPreferences) AppUtils.prefsHolder.getWithArgs(context);
                prefs.edit().putBoolean("_install_started_v2", true).apply();
                return;
            default:
                try {
                    // Failures here are ignored so the view-model step still runs.
                    DispatchHandler.checkNativeCrashFile();
                } catch (Throwable ignored3) {
                }
                try {
                    if (app.common.AppViewModel.isEnabled(context)) {
                        TaskQueue.getInstance().enqueue(AppViewModel.create(context));
                    } else {
                        NativeImpl.y();
                    }
                } catch (Throwable t) {
                    ErrorLog.report(t);
                } finally {
                    // Inside finally, so the binder starts and tasks are scheduled even when the
                    // branch above threw.
                    ServiceBinder.getInstance().start(com.apm.insight.g.a().E(), ProcessContext.get());
                    // 存在 Handler 时执行定时任务
                    if (NetUtils2.getInstance().handler != null && com.apm.insight.f.b != null) {
                        TaskScheduler m = TaskScheduler.create(NetUtils2.getInstance().handler, context);
                        m.execute();
                    }
                }
        }
    }
}
