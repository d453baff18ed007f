package app.login2

import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import com.kq.bjmfdj.data.LoginResponEntity
import com.kq.bjmfdj.local.UserDatabase
import org.junit.Assert.assertEquals
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** The signed-in user in the local database, as login and account deletion keep it. */
@RunWith(RobolectricTestRunner::class)
class UserStoreTest {
    @get:Rule
    val screens = Screens()


    /** Room refuses the main thread; the app runs these on its IO scheduler. */
    private fun <T> offMain(block: () -> T): T {
        // runCatching keeps the block's failure on the worker thread, and getOrThrow rethrows it
        // here, so the test fails instead of the thread.
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    private fun nicknames(activity: FragmentActivity): List<String> = offMain {
        // A second Room instance on the same "user.db" file reads the rows exactly as the app
        // stored them.
        Room.databaseBuilder(activity, UserDatabase::class.java, "user.db").build()
            .openHelper.readableDatabase.query("SELECT nickname FROM UserEntity").use { c ->
                List(c.count) { c.moveToPosition(it); c.getString(0) }
            }
    }

    @Test
    fun loginAgainReplacesTheUserAndDeletionClearsIt() {
        val activity = screens.start(FragmentActivity::class.java).get()
        val user = LoginResponEntity().apply {
            id = 7; mobile = "13800000000"; account = mobile; nickname = "first"; token = "t1"
        }
        offMain { ConfigFlags(activity, user).call() }
        // The same account logging in again must not fail on its existing row (INSERT OR ABORT).
        user.nickname = "second"
        user.token = "t2"
        offMain { ConfigFlags(activity, user).call() }
        // One row remains, holding the second login's nickname.
        assertEquals(listOf("second"), nicknames(activity))

        offMain { LoginCallable(activity, 1).call() }
        // Account deletion leaves the table empty.
        assertEquals(emptyList<String>(), nicknames(activity))
    }
}
