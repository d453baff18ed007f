package crash.assembly

import android.content.Context
import com.apm.insight.CrashType
import com.apm.insight.entity.Header
import crash.CrashBodyCallback
import crash.data.CrashRecord

/**
 * Builds the record of one crash type: the callback fills it step by step, then the device header
 * is added.
 */
abstract class CrashAssembler(
    @JvmField val type: CrashType,
    @JvmField val context: Context?,
    @JvmField val config: ConfigHolder?,
    @JvmField val session: CrashSession?
) {
    /**
     * A null record starts a new one. With fresh set, the callback's steps run and the header is
     * added; an existing record only gets the crash type.
     */
    fun assemble(record: CrashRecord?, info: CrashBodyCallback?, fresh: Boolean): CrashRecord {
        var result = record ?: CrashRecord()
        if (fresh) {
            if (info != null) {
                // Steps 0 and 1 run in order, each fill followed by its afterFill; each result
                // feeds the next call.
                for (step in 0..1) {
                    result = info.fill(step, result)
                    result = info.afterFill(step, result)
                }
            }
            // The header is built after the steps, so it replaces any "header" a step put.
            val header = Header.a()
            Header.addRuntimeHeader(header.a)
            header.h()
            header.j()
            header.k()
            Header.f(header)
            result.setHeader(header)
        }
        // Set on fresh and existing records alike, overwriting any earlier crash_type.
        result.put("crash_type", type.name)
        // Stamped on every assembly, so the session leaves -1 after the first one.
        session?.lastCrashTime = System.currentTimeMillis()
        return result
    }
}
