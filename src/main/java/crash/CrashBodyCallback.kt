package crash

import crash.data.CrashRecord

/**
 * Fills a crash record for one kind of crash; an assembler calls fill and then afterFill for each
 * step, in order.
 */
interface CrashBodyCallback {
    /**
     * The caller carries on with the returned record, not the one passed in.
     */
    fun fill(crashType: Int, record: CrashRecord): CrashRecord

    fun afterFill(crashType: Int, record: CrashRecord): CrashRecord
}
