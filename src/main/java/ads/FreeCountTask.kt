package ads

/**
 * Run on the worker when the play screen opens a drama: records the free-episode count of the
 * shared free config (free_num) on the drama's stored record.
 */
class FreeCountTask(val config: AppConfig, val dramaId: Long, val freeCount: Int) : Runnable {
    override fun run() {
        // An unknown id writes to a throwaway empty drama, so nothing is kept.
        DramaRepository.getInstance().find(dramaId).freeSet = freeCount
    }
}
