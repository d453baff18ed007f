/*
 * Logs the outcome of deleting local data. Mode 0 treats the value as a success result, and any
 * other mode casts it to Throwable and logs its message. The two shared instances cover each case.
 */
package app.my

class DelLocalDataLogger(private val mode: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val unit = value as Unit
                android.util.Log.i("devlog", "delLocalData --> onSuccess")
            }

            else -> {
                val value = value as Throwable
                android.util.Log.i("devlog", "delLocalData --> onError --> " + value.message)
            }
        }
    }

    companion object {
        val successHandler = DelLocalDataLogger(0)
        val errorHandler = DelLocalDataLogger(1)
    }

}
