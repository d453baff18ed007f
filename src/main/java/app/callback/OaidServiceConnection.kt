package app.callback

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

/**
 * Keeps the binder of the bound OAID service and counts the latch down once it is connected, so
 * the waiting thread can read the id. mode 0 serves a ConfigListener and 1 an OaidReader (listener).
 */
class OaidServiceConnection(
    private val latch: CountDownLatch,
    @JvmField val listener: Any?,
    @JvmField val mode: Int
) : ServiceConnection {
    @JvmField
    var binder: IBinder? = null

    /**
     * Stores the binder before counting down, so a thread released by the latch always sees it
     * set.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        binder = service
        latch.countDown()
    }

    /**
     * A disconnect neither clears the binder nor counts the latch down.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
