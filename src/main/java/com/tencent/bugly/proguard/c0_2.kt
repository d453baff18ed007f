package com.tencent.bugly.proguard

import app.web.ResultRunnable
import java.util.concurrent.ThreadFactory

/** Threads that lower their own priority to background before running their task (ResultRunnable 10). */
class c0_2(@JvmField val kind: Int) : ThreadFactory {
    /**
     * kind is not read here. Threads keep the default name and group.
     */
    override fun newThread(r: Runnable): Thread = Thread(ResultRunnable(10, r))
}
