package app.callback

/**
 * The callers' name for the log/drama dispatcher: DramaCallback(12, ids, fragment, page),
 * DramaCallback(14), DramaCallback(18, rule, throwable, thread), DramaCallback(22, …) are its
 * constructors.
 */
typealias DramaCallback = applog.RequestContext
