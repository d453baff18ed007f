package worker

/**
 * A piece of work queued on a manager's worker thread and run by its next flush.
 */
interface WorkItem : Runnable
