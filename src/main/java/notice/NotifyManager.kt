package notice

/**
 * The main screen's notices. None is held yet, so release has nothing to free; MainActivity
 * calls it when it is destroyed.
 */
class NotifyManager {
    fun release() {
    }

    companion object {
        /**
         * Created with the class, so every caller shares this one instance.
         */
        val instance = NotifyManager()
    }
}
