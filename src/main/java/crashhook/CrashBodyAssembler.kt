package crashhook

import crash.data.CrashRecord

/**
 * Fills a crash report step by step; passThrough is a step that leaves the record as it is.
 */
interface CrashBodyAssembler {
    fun assemble(step: Int, record: CrashRecord): CrashRecord

    /**
     * May return null, unlike assemble, whose return type is non-null.
     */
    fun passThrough(step: Int, record: CrashRecord?): CrashRecord?
}
