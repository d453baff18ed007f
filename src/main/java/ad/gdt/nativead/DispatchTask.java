/*
 * Holds a type code and two untyped arguments. When run, it casts the arguments to the classes
 * that type expects and performs one action: loading an ad, uploading event records, restarting a
 * log observer, handling a trace dump, delivering a task result, showing a dialog or ad, attaching
 * an activity, placing a splash view, copying account user data, flushing monitor queues, or
 * reporting a crash. No argument is checked before the casts. Whoever creates the task must pair
 * each type with arguments of the matching classes, or a mismatched object makes the cast throw
 * ClassCastException.
 */
package ad.gdt.nativead;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import account.UserDataTask;
import app.callback.AppUtils;
import app.callback.CallbackHost;
import app.callback.EventRecord;
import app.callback.EventRecordEntry;
import app.callback.ResultFilter;
import app.callback.ResultRecord;
import app.dispatch.LogFileObserver;
import app.login.TaskException;
import app.login.TaskKey;
import app.login.TaskQueue;
import app.login.TaskSet;
import adapter.ActivityAdapter;
import adapter.SplashAdapter;
import adapter.SplashViewListener;
import com.apm.insight.MonitorCrash;
import com.bytedance.framwork.core.apm.SDKMonitor;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.tencent.bugly.crashreport.crash.anr.TraceFileHelper;
import com.tencent.bugly.proguard.al;
import com.tencent.bugly.proguard.ay;
import crash.CrashTask;
import crashmonitor.ProcessMonitor;
import executor.ThreadPools;
import sdkmonitor.CommonLogEntry;
import sdkmonitor.MonitorEvent;
import sdkmonitor.MonitorQueue;
import sdkmonitor.SlaEntry;
import sender.ResultSender;
import task.TaskState;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Runs one of several deferred actions; {@code type} selects the action and how
 * {@code first} and {@code second} are interpreted.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 10 each pick one action, and any other value falls to
     * the crash report in the default branch.
     */
    public final int type;
    /**
     * Primary argument, usually the object the action works on; its class depends on type.
     */
    public final Object first;
    /**
     * Secondary argument, such as a Context, Activity, list, path or Account; its class depends on
     * type.
     */
    public final Object second;

    public DispatchTask(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    // Drains the queued monitor records and forwards them to the SDK monitor.
    private void flushMonitorQueue() {
        // The queues are cleared before forwarding starts. A Throwable from an SDK call therefore
        // ends the flush silently and drops what is left of the current snapshot. Queues not
        // reached yet keep their records for a later flush.
        try {
            MonitorQueue monitorQueue = (MonitorQueue) first;
            List<MonitorEvent> linkedList;
            // Each of the three queues is copied and cleared under its own lock, and the SDK calls
            // run on the copy outside the lock. Threads adding records are not blocked while
            // forwarding runs.
            synchronized (monitorQueue.serviceEvents) {
                linkedList = new LinkedList<>(monitorQueue.serviceEvents);
                monitorQueue.serviceEvents.clear();
            }
            for (MonitorEvent monitorEvent : linkedList) {
                SDKMonitor sdkMonitor = (SDKMonitor) second;
                // Null events and events with an empty service name are dropped, not forwarded.
                if (monitorEvent != null && !TextUtils.isEmpty(monitorEvent.serviceName)) {
                    JSONObject category = monitorEvent.category;
                    JSONObject metric = monitorEvent.metric;
                    sdkMonitor.monitorService(monitorEvent.serviceName, monitorEvent.status, monitorEvent.duration, category, metric, monitorEvent.extraLog, monitorEvent.sampleFlag);
                }
            }
            List<CommonLogEntry> linkedList2;
            synchronized (monitorQueue.commonLogs) {
                linkedList2 = new LinkedList<>(monitorQueue.commonLogs);
                monitorQueue.commonLogs.clear();
            }
            for (CommonLogEntry commonLogEntry : linkedList2) {
                SDKMonitor sdkMonitor = (SDKMonitor) second;
                // Null log entries are skipped; the rest keep their own recorded time.
                if (commonLogEntry == null) {
                    continue;
                }
                long time = commonLogEntry.time;
                sdkMonitor.monitorCommonLogInternal(commonLogEntry.logType, commonLogEntry.logData, time);
            }
            List<SlaEntry> linkedList3;
            synchronized (monitorQueue.slaEntries) {
                linkedList3 = new LinkedList<>(monitorQueue.slaEntries);
                monitorQueue.slaEntries.clear();
            }
            for (SlaEntry slaEntry : linkedList3) {
                SDKMonitor sdkMonitor = (SDKMonitor) second;
                if (slaEntry != null && !TextUtils.isEmpty("api_all")) {
                    String ip = slaEntry.ip;
                    String traceCode = slaEntry.traceCode;
                    sdkMonitor.monitorSLA(slaEntry.duration, slaEntry.sendTime, slaEntry.url, ip, traceCode, slaEntry.status, slaEntry.extra);
                }
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Loads the ad with the Context from second, then passes this class's name and the
                // same Context to AdThreadUtil.saveTestValue.
                ConfigHolder2 configHolder2 = (ConfigHolder2) first;
                Context context = (Context) second;
                configHolder2.loadAd(context);
                AdThreadUtil.saveTestValue(context, DispatchTask.class.getName());
                return;
            case 1:
                CallbackHost callbackHost = (CallbackHost) first;
                ResultFilter resultFilter = callbackHost.tracker;
                List<EventRecord> list = (List) second;
                // A null or empty list does nothing. Only EventRecordEntry items go into the
                // record shown to the filter, but the whole original list is what gets sent or
                // handed back.
                if (list != null && list.size() > 0) {
                    ResultRecord resultRecord = new ResultRecord();
                    JSONObject header = AppUtils.toJson(callbackHost.config.getHeader());
                    resultRecord.header = header;
                    resultRecord.sessionId = callbackHost.session.sessionId;
                    ArrayList arrayList = new ArrayList();
                    for (EventRecord eventRecord : list) {
                        if (eventRecord instanceof EventRecordEntry) {
                            arrayList.add((EventRecordEntry) eventRecord);
                        }
                    }
                    resultRecord.events = arrayList;
                    // The payload is built last, after prepare and normalize have run on the
                    // record.
                    resultRecord.prepare();
                    resultRecord.normalize();
                    resultRecord.payload = resultRecord.buildPayload();
                    // If the filter accepts the record, lastFailureTime is reset to 0 and the list
                    // is sent. If there is no filter or it rejects the record, the current time is
                    // stored as lastFailureTime and message 8 carrying the list is posted to the
                    // host's handler.
                    if (resultFilter != null && resultFilter.handle(resultRecord)) {
                        callbackHost.lastFailureTime = 0L;
                        ((ResultSender) callbackHost.getUploader().sender).send(list);
                        return;
                    } else {
                        callbackHost.lastFailureTime = System.currentTimeMillis();
                        callbackHost.handler.obtainMessage(8, list).sendToTarget();
                        return;
                    }
                }
                return;
            case 2:
                // Runs only when AppUtils.isEnabled accepts g.a. Any observer already held in
                // callbackHolder stops watching before it is replaced, so only one is active at a
                // time. The new observer is built from the string in second and the object in
                // first, then started.
                if (AppUtils.isEnabled(com.apm.insight.g.a)) {
                    if (app.crash.util.AppUtils.callbackHolder != null) {
                        app.crash.util.AppUtils.callbackHolder.stopWatching();
                    }
                    app.crash.util.AppUtils.callbackHolder = new LogFileObserver((String) second, (com.apm.insight.d) first, (String) second);
                    app.crash.util.AppUtils.callbackHolder.startWatching();
                    return;
                }
                return;
            case 3:
                com.tencent.bugly.proguard.i0_2 i0Var = (com.tencent.bugly.proguard.i0_2) first;
                String str = (String) second;
                ay ayVar = i0Var.b;
                // Runs only when b.a(true) returns true. The time comes from readFirstDumpInfo on
                // the file at path second. A null result or a time of -1 falls back to
                // System.currentTimeMillis(). The two-argument a(j, str) is called only when a(j)
                // returns false. Any Throwable is caught here and not rethrown.
                if (ayVar.a(true)) {
                    try {
                        al.c("read trace first dump for create time!");
                        TraceFileHelper.a_2 readFirstDumpInfo = TraceFileHelper.readFirstDumpInfo(str, false);
                        long j = readFirstDumpInfo != null ? readFirstDumpInfo.c : -1L;
                        if (j == -1) {
                            al.d("trace dump fail could not get time!");
                            j = System.currentTimeMillis();
                        }
                        if (!ayVar.a(j)) {
                            ayVar.a(j, str);
                        }
                    } catch (Throwable th2) {
                        if (!al.a(th2)) {
                            th2.printStackTrace();
                        }
                        al.e("handle anr error %s", th2.getClass().toString());
                    }
                }
                return;
            case 4:
                TaskState taskState = (TaskState) second;
                // The state is verified before any lock is taken. Then taskState.lock and the
                // queue's monitor are held, in that order, for the whole delivery; other code that
                // takes both locks should use the same order to avoid deadlock.
                taskState.checker.verify();
                synchronized (taskState.lock) {
                    TaskQueue taskQueue = (TaskQueue) first;
                    synchronized (taskQueue) {
                        TaskQueue taskQueue2 = (TaskQueue) first;
                        TaskSet taskSet = taskQueue2.taskSet;
                        TaskKey taskKey = new TaskKey((TaskState) second, ThreadPools.defaultExecutor);
                        // The result is delivered with code 5 only if an equal TaskKey for this
                        // state and the default executor is in the set's entries. If deliver
                        // fails, the error is wrapped in TaskException, and complete is then
                        // skipped. Otherwise complete runs whether or not the key was found.
                        if (taskSet.entries.contains(taskKey)) {
                            TaskQueue taskQueue3 = (TaskQueue) first;
                            TaskState taskState2 = (TaskState) second;
                            try {
                                taskState2.deliver(taskQueue3.result, 5);
                            } catch (Throwable th3) {
                                throw new TaskException(th3);
                            }
                        }
                        taskQueue.complete();
                    }
                }
                return;
            case 5:
                Activity activity = (Activity) second;
                // A null, finishing or destroyed Activity skips the dialog, because showing a
                // dialog on a window that is going away can throw.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ((Dialog) first).show();
                return;
            case 6:
                ActivityAdapter activityAdapter = (ActivityAdapter) first;
                Activity activity2 = (Activity) second;
                activityAdapter.onAppAttach(activity2);
                return;
            case 7:
                SplashAdapter splashAdapter = (SplashAdapter) first;
                KsSplashScreenAd ksSplashScreenAd = splashAdapter.splashAd;
                // Nothing happens when the adapter has no splash ad or getView returns null.
                if (ksSplashScreenAd != null) {
                    ViewGroup viewGroup = (ViewGroup) second;
                    View view = ksSplashScreenAd.getView(viewGroup.getContext(), new SplashViewListener(splashAdapter));
                    if (view != null) {
                        // The view is detached from any old parent first, because Android throws
                        // when a view that already has a parent is added again. It then replaces
                        // all of the container's children and fills the container (-1 is
                        // MATCH_PARENT).
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(view);
                        }
                        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        viewGroup.removeAllViews();
                        viewGroup.addView(view);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                UserDataTask userDataTask = (UserDataTask) first;
                try {
                    ConcurrentHashMap<String, String> concurrentHashMap = userDataTask.userData;
                    // Requires a non-empty map and an accountManager, otherwise does nothing. Each
                    // non-null entry is written to the Account in second, and then the map is
                    // emptied so each entry is written once. If setUserData throws, the exception
                    // is printed and the map keeps every entry, including those already written.
                    if (concurrentHashMap != null && concurrentHashMap.size() > 0 && userDataTask.accountManager != null) {
                        for (Map.Entry<String, String> entry : concurrentHashMap.entrySet()) {
                            if (entry == null) {
                                continue;
                            }
                            userDataTask.accountManager.setUserData((Account) second, entry.getKey(), entry.getValue());
                        }
                        userDataTask.userData.clear();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 9:
                flushMonitorQueue();
                return;
            case 10:
                Activity activity3 = (Activity) second;
                DialogHolder dialogHolder = (DialogHolder) first;
                // Skips when the holder has no ad or the activity is finishing.
                if (dialogHolder.ad == null || activity3.isFinishing()) {
                    return;
                }
                dialogHolder.ad.show(activity3);
                return;
            default:
                // Any type outside 0 to 10 reports the CrashTask in first to the MonitorCrash in
                // second.
                ProcessMonitor.report((MonitorCrash) second, (CrashTask) first);
                return;
        }
    }

    /**
     * Unlike the three-argument constructor, this one stores obj into second and obj2 into first,
     * so callers pass the secondary argument first. The boolean is not stored.
     */
    public DispatchTask(Object obj, Object obj2, int i, boolean z) {
        this.type = i;
        this.second = obj;
        this.first = obj2;
    }
}
