/*
 * Holds ScheduledTask objects and posts each to its own Handler when execute() runs. create() adds
 * at most one 15-second task, so execute posts either one task or none and logs the size it found.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import crash.log.ErrorLog;
import app.common.AppViewModel;
import app.scheduler.ScheduledTask;

/**
 * 辅助任务调度管理器。
 */
public final class TaskScheduler {
    public ArrayList tasks;

    /**
     * Leaves tasks null. Such an instance needs tasks set before execute(), which reads
     * tasks.size() first.
     */
    public TaskScheduler() {
    }

    /**
     * Both branches create the same empty list, so the argument does not change the result.
     */
    public TaskScheduler(int i) {
        switch (i) {
            case 1:
                tasks = new ArrayList();
                return;
            default:
                tasks = new ArrayList();
                return;
        }
    }

    /**
     * 创建调度管理器，满足条件时加入一个 15 秒的定时任务。
     *
     * @param p   任务所用的 Handler
     * @param cxt 上下文
     * @return 新的调度管理器
     */
    public static TaskScheduler create(Handler p, Context cxt) {
        TaskScheduler taskScheduler = new TaskScheduler();
        // The capacity of 3 is only the initial size and does not limit how many tasks the list
        // can hold.
        taskScheduler.tasks = new ArrayList(3);
        if (AppViewModel.isEnabled(cxt)) {
            // The task is only added when AppViewModel.isEnabled(cxt) is true. Otherwise execute does
            // nothing.
            taskScheduler.tasks.add(new ScheduledTask(1, 15000L, p));
        }
        return taskScheduler;
    }

    /**
     * 执行所有定时任务
     */
    public void execute() {
        ArrayList tasks = this.tasks;
        ErrorLog.log("[ScheduleTaskManager] execute, task size=" + tasks.size());
        for (ScheduledTask scheduledTask : (ArrayList<ScheduledTask>) tasks) {
            try {
                scheduledTask.getClass();
                // Posting only queues the task on the handler's thread. A failure is swallowed per
                // task so the remaining tasks still get posted.
                scheduledTask.handler.post(scheduledTask);
            } catch (Throwable th) {
            }
        }
    }
}
