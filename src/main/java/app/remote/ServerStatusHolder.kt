package app.remote

import androidx.lifecycle.MutableLiveData
import com.kq.bjmfdj.api.ServerStatus

/** The server's last reported status; the main screen shows the maintenance notice from it. */
object ServerStatusHolder {
    /**
     * Holds null until a status is posted, so observers must handle null.
     */
    val serverStatusLiveData = MutableLiveData<ServerStatus?>()
}
