package app.handler;

import app.callback.OaidModel;
import app.callback.OaidResult;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import util.FileUtils;
import app.tasks.NetUtils2;
import app.tasks.StorageConfig;
import app.tasks.UploadSwitch;

import com.apm.insight.Npth;
import com.blankj.utilcode.util.NetworkUtils$NetworkChangedReceiver;
import com.kq.bjmfdj.utils.view.refresh_view.PullToRefreshView;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import app.callback.OaidInitializer;
import oaid.OaidProvider;
import oaid.honor.TimestampedResult;

import ad.gdt.nativead.GdtNativeAd;

import app.monitor.ProcessMonitor;
import app.monitor.SessionState;
import app.monitor.TrackerState;

import util.TimeUtils;
import app.sdk.AdManager;
import crash.log.ErrorLog;
import app.task.ReloadTask;
import app.device.KeyValuesEncryptor;
import app.crash.CrashHandlerMonitor;
import app.storage.PathUtils;
import app.net.ConnectionChecker;
import util.ResourceHelper;

/**
 * Runs one of several actions chosen by type. The target must be the class each case casts it to,
 * or run throws ClassCastException.
 */
public final class DelayedStatusTask implements Runnable {
    public final int type;
    public final Object target;

    public DelayedStatusTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Default network code. It stays only when the mobile subtype is 1, 2, 4, 7, 11 or 16.
        int networkType = 6;
        switch (this.type) {
            case 0:
                // Drains messages queued before the handler existed. Each front message is placed
                // ahead of the one before it, so the last one polled runs first.
                DelayedMessageQueue messageQueue = (DelayedMessageQueue) this.target;
                while (!messageQueue.frontQueue.isEmpty()) {
                    if (messageQueue.handler != null) {
                        messageQueue.handler.sendMessageAtFrontOfQueue((Message) messageQueue.frontQueue.poll());
                    }
                }
                // Timed messages keep their absolute uptime, so a delay counts from the
                // sendDelayed call, not from this drain.
                while (!messageQueue.timedQueue.isEmpty()) {
                    TimedMessage timedMessage = (TimedMessage) messageQueue.timedQueue.poll();
                    if (messageQueue.handler != null) {
                        messageQueue.handler.sendMessageAtTime(timedMessage.message, timedMessage.deliverAt);
                    }
                }
                return;
            case 1:
                ((PullToRefreshView) this.target).animateBackToStart();
                return;
            case 2:
                // Deletes each listed .dat file in every directory. A failure on one file is
                // printed and the remaining files are still tried.
                KeyValuesEncryptor keyValuesEncryptor = (KeyValuesEncryptor) this.target;
                try {
                    for (int dirIndex = 0; dirIndex < keyValuesEncryptor.directories.size(); dirIndex++) {
                        String[] fileNames = {"openudid", "clientudid", "serial_number", "sim_serial_number", "udid", "device_id"};
                        for (int nameIndex = 0; nameIndex < 6; nameIndex++) {
                            try {
                                String dir = (String) keyValuesEncryptor.directories.get(dirIndex);
                                keyValuesEncryptor.getClass();
                                // Empty directory entries are skipped.
                                if (!TextUtils.isEmpty(dir)) {
                                    File file = new File(AdManager.pathBuilder(dir).append(File.separator).append(fileNames[nameIndex]).append(".dat").toString());
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 3:
                ErrorLog.info("Recheck uncaught exception handler.");
                CrashHandlerMonitor crashHandlerMonitor = (CrashHandlerMonitor) this.target;
                // Reinstalls the handler at most three times, 30 seconds apart, then stops
                // rescheduling.
                if (crashHandlerMonitor.recheckCount < 3) {
                    crashHandlerMonitor.recheckCount++;
                    crashHandlerMonitor.install();
                    NetUtils2.get().postDelayed(crashHandlerMonitor.recheckTask, 30000L);
                    return;
                }
                return;
            case 4:
                try {
                    ((DelayedStatusTask) this.target).run();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 5:
                OaidInitializer oaidLoader = (OaidInitializer) this.target;
                OaidInitializer.Store adEventDispatcher = oaidLoader.adapter;
                ReentrantLock reentrantLock = oaidLoader.lock;
                try {
                    // Both the stored read and the fresh provider query happen while holding the
                    // loader's lock.
                    reentrantLock.lock();
                    OaidModel readOaidInfo = adEventDispatcher.readOaidModel();
                    Objects.toString(readOaidInfo);
                    // Publishes the stored value first, so callers have a value before the
                    // provider answers.
                    if (readOaidInfo != null) {
                        OaidInitializer.oaidId = readOaidInfo.getId();
                        OaidInitializer.oaidModel = readOaidInfo.toMap();
                    }
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Context context = oaidLoader.context;
                    OaidProvider oaidProvider = oaidLoader.oaidProvider;
                    // A null provider or result leaves both pair fields null, and nothing new is
                    // saved.
                    OaidResult oaid = oaidProvider != null ? oaidProvider.getOaidInfo(context) : null;
                    Pair pair = new Pair(oaid == null ? null : oaid.id, oaid == null ? null : oaid.limited);
                    if (oaid instanceof TimestampedResult) {
                        oaidLoader.resultTimestamp = ((TimestampedResult) oaid).timestamp;
                    }
                    // Time taken by the provider query, in elapsed-realtime milliseconds.
                    long elapsed = SystemClock.elapsedRealtime() - elapsedRealtime;
                    OaidModel oaidRecord = null;
                    if (pair.first != null) {
                        // Keeps the stored uuid. A random one is made only when none is stored or
                        // it is empty.
                        String uuid = readOaidInfo != null ? readOaidInfo.getUuid() : null;
                        // Stored count plus one, for example 4 becomes 5. With no stored record it
                        // is -1, which is saved as 1.
                        int queryCount = readOaidInfo != null ? readOaidInfo.getRetryCount().intValue() + 1 : -1;
                        oaidRecord = new OaidModel((String) pair.first, TextUtils.isEmpty(uuid) ? UUID.randomUUID().toString() : uuid, (Boolean) pair.second, elapsed, System.currentTimeMillis(), queryCount > 0 ? queryCount : 1, oaidLoader.resultTimestamp, 1);
                    }
                    // Saved as JSON under the key "oaid". The apply call writes asynchronously.
                    if (oaidRecord != null) {
                        ((SharedPreferences) adEventDispatcher.getTarget()).edit().putString("oaid", oaidRecord.toJson().toString()).apply();
                    }
                    if (oaidRecord != null) {
                        OaidInitializer.oaidId = oaidRecord.getId();
                        OaidInitializer.oaidModel = oaidRecord.toMap();
                    }
                    Objects.toString(oaidRecord);
                    return;
                } finally {
                    // Unlocking in finally means an exception from the provider never leaves the
                    // lock held.
                    reentrantLock.unlock();
                    Object[] callbacks = OaidInitializer.getObservers();
                    if (callbacks != null && callbacks.length > 0) {
                        com.ss.texturerender.a_2.q(callbacks[0]);
                        throw null;
                    }
                }
            case 6:
                PictureSelectorActivity pictureSelectorActivity = (PictureSelectorActivity) this.target;
                try {
                    // While b0 is set, copies its position and duration into the views and reposts
                    // j0 on i0 after 200 ms. The repeat stops once b0 or i0 is null.
                    MediaPlayer mediaPlayer = pictureSelectorActivity.b0;
                    if (mediaPlayer != null) {
                        pictureSelectorActivity.R.setText(TimeUtils.formatDuration(mediaPlayer.getCurrentPosition()));
                        pictureSelectorActivity.c0.setProgress(pictureSelectorActivity.b0.getCurrentPosition());
                        pictureSelectorActivity.c0.setMax(pictureSelectorActivity.b0.getDuration());
                        pictureSelectorActivity.Q.setText(TimeUtils.formatDuration(pictureSelectorActivity.b0.getDuration()));
                        Handler handler = pictureSelectorActivity.i0;
                        if (handler != null) {
                            handler.postDelayed(pictureSelectorActivity.j0, 200L);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 7:
                // 4 is View.INVISIBLE, so the view is hidden before the reload.
                ReloadTask reloadTask = (ReloadTask) this.target;
                ((View) reloadTask.view).setVisibility(4);
                ((com.baidu.oauth.sdkbqt.view.a_2) reloadTask.container).c_3.reload();
                return;
            case 8:
                GdtNativeAd gdtAd = (GdtNativeAd) this.target;
                // The CPM is truncated to an int for the win notification.
                gdtAd.ad.sendWinNotification((int) gdtAd.getCpm());
                return;
            case 9:
                // Once uploads are stopped, nothing runs and nothing is rescheduled. Otherwise
                // pending items flush when the switch allows, then a scan repeats every 30
                // seconds.
                if (!Npth.isStopUpload()) {
                    if (!ProcessMonitor.pending.isEmpty() && UploadSwitch.enabled) {
                        ProcessMonitor.flush();
                    }
                    ProcessMonitor processMonitor = (ProcessMonitor) this.target;
                    processMonitor.scan();
                    processMonitor.scheduler.postDelayed(processMonitor.scanTask, 30000L);
                    return;
                }
                return;
            case 10:
                // The check time is recorded even if the steps below throw.
                SessionState.lastCheckTime = System.currentTimeMillis();
                try {
                    long lastModified = SessionState.getFile().lastModified();
                    String path = PathUtils.dirPath(this.target);
                    int storageValue = StorageConfig.value;
                    // Creates the target's directory if it is missing.
                    if (!FileUtils.exists(path)) {
                        FileUtils.create(path);
                    }
                    // Posts the tracker task with code 40 when the session file is older than one
                    // hour (3,600,000 ms). A missing file reports lastModified 0, which also
                    // counts as stale.
                    if (lastModified + 3600000L < SessionState.lastCheckTime) {
                        TrackerState.remaining = 40;
                        NetUtils2.get().post(TrackerState.task);
                        return;
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                // Maps connectivity to a code: 1 for ethernet, 2 for Wi-Fi, 3 to 7 for mobile or
                // other networks, and 8 for none. Listeners are touched only when the code
                // changes.
                int checkerValue = ConnectionChecker.value;
                ConnectivityManager connectivityManager = (ConnectivityManager) ResourceHelper.getContext().getSystemService("connectivity");
                // 9 is ConnectivityManager.TYPE_ETHERNET
                NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getNetworkInfo(9) : null;
                // Ethernet counts only while it is CONNECTED or CONNECTING.
                if (!(networkInfo == null || networkInfo.getState() == null || (networkInfo.getState() != NetworkInfo.State.CONNECTED && networkInfo.getState() != NetworkInfo.State.CONNECTING))) {
                    networkType = 1;
                } else {
                    ConnectivityManager connectivityManager2 = (ConnectivityManager) ResourceHelper.getContext().getSystemService("connectivity");
                    NetworkInfo activeNetworkInfo = connectivityManager2 != null ? connectivityManager2.getActiveNetworkInfo() : null;
                    // No active network, or one that is unavailable, gives 8.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                        networkType = 8;
                    } else if (activeNetworkInfo.getType() == 1) {
                        networkType = 2;
                    } else if (activeNetworkInfo.getType() == 0) {
                        switch (activeNetworkInfo.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                            case 16:
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                networkType = 5;
                                break;
                            case 13:
                            case 18:
                                networkType = 4;
                                break;
                            case 19:
                            default:
                                // Unknown subtypes fall back to the subtype name. The three listed
                                // names give 5 and any other name gives 7.
                                String subtypeName = activeNetworkInfo.getSubtypeName();
                                networkType = subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000") ? 5 : 7;
                                break;
                            case 20:
                                networkType = 3;
                                break;
                        }
                    } else {
                        networkType = 7;
                    }
                }
                NetworkUtils$NetworkChangedReceiver receiver = (NetworkUtils$NetworkChangedReceiver) this.target;
                // The new code is stored before listeners are reached, so a repeated value is
                // ignored.
                if (receiver.a != networkType) {
                    receiver.a = networkType;
                    if (networkType == 8) {
                        Iterator it = receiver.b.iterator();
                        if (it.hasNext()) {
                            it.next().getClass();
                            throw new ClassCastException();
                        }
                        return;
                    }
                    Iterator it2 = receiver.b.iterator();
                    if (it2.hasNext()) {
                        it2.next().getClass();
                        throw new ClassCastException();
                    }
                    return;
                }
                return;
        }
    }
}
