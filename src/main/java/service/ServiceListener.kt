package service

/**
 * Progress of a running service task.
 */
interface ServiceListener {
    /**
     * Reports the task's current progress, and onFinish marks its end.
     */
    fun onProgressChanged(progress: Int)

    fun onFinish()
}
