package tasks

/** The check an ActivityWatcher reschedules: any runnable. */
typealias CheckRunnable = Runnable
