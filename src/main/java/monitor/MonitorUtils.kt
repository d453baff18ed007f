package monitor

import android.os.SystemClock
import app.callback.HttpStatusException
import applog.MetricRecord
import diag.Diagnostics
import java.net.URL

/**
 * The analytics requests' metrics.
 */
object MonitorUtils {
    /** Records how long the request to url took and, for a status other than 200, its failure. */
    @JvmStatic
    fun reportRequest(monitor: MetricRecord.Sink?, url: URL, startMs: Long, code: Int, message: String?) {
        // With no sink nothing is recorded, not even the failure.
        if (monitor == null) return
        val record = MetricRecord(1)
        // startMs must come from elapsedRealtime: a start of 1000 and a now of 1350 give 350 ms.
        record.elapsed = SystemClock.elapsedRealtime() - startMs
        monitor.record(record)
        // Any status but 200 is reported, including other 2xx codes.
        if (code != 200) Diagnostics.reportError(monitor, HttpStatusException(code, "$url: $message"))
    }
}
