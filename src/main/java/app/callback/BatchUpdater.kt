package app.callback

import java.io.Flushable

/** Hands the batch its interceptor holds on when run. */
class BatchUpdater(@JvmField val interceptor: Flushable)
