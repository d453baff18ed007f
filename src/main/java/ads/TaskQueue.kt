package ads

import android.app.Application
import com.bytedance.sdk.nov.api.NovSdk
import java.util.concurrent.Executors

/**
 * The novel reader's work queue (ObjectFactory's default kind sets both lists). Work posted before
 * the novel SDK has started waits in pending; init starts the SDK once and then hands that work,
 * in posting order, to one worker thread. tasks holds the work the worker has not finished.
 */
class TaskQueue {
    /**
     * Both lists must be set before first use, as ObjectFactory does, or access throws.
     */
    lateinit var tasks: ArrayList<Runnable>
    lateinit var pending: ArrayList<Runnable>
    private var started = false
    private val worker = Executors.newSingleThreadExecutor()

    @Synchronized
    fun postOnWorker(runnable: Runnable) {
        // Decided under the lock, so work posted during init is neither lost nor run ahead of
        // pending work.
        if (started) runOnWorker(runnable) else pending.add(runnable)
    }

    @Synchronized
    fun init(app: Application) {
        // A second init does nothing; the SDK starts once.
        if (started) return
        NovSdk.init(app)
        started = true
        // Pending work reaches the single worker in posting order.
        pending.forEach { runOnWorker(it) }
        pending.clear()
    }

    private fun runOnWorker(runnable: Runnable) {
        tasks.add(runnable)
        worker.execute {
            runnable.run()
            // Takes the same lock as the public methods, since it runs on the worker thread.
            synchronized(this) { tasks.remove(runnable) }
        }
    }

    companion object {
        val queueHolder: TaskQueue by lazy { ObjectFactory.defaultFactory() as TaskQueue }
    }
}
