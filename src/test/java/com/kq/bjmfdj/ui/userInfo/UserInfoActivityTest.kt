/*
 * Logs a phone user in directly through the Retrofit ApiInterface and stores the token as a
 * returning install would. It then opens MainActivity, the My tab's edit entry and
 * UserInfoActivity. The nickname, gender and avatar are changed through the screen's dialogs;
 * after each change user() reads the user back from the server and checks that earlier changes
 * survive. For the avatar, a cropped picture is fed into the PictureSelector result and the
 * uploaded URL is downloaded so its bytes can be compared. The @After step empties the preferences
 * cache so the token does not reach the next test.
 */
package com.kq.bjmfdj.ui.userInfo

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.crypto.SdkUtils
import app.network.ApiClients
import app.remote.ApiServerTest
import app.welfare.factory.LoginEvent
import com.google.gson.Gson
import com.kq.bjmfdj.R
import com.kq.bjmfdj.Screens
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.ui.main.MainActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.runBlocking
import login.LoginManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import util.PrefsStore
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    @get:Rule
    val screens = Screens()

    /**
     * Built on first use, which comes after the test has set up the server, from the same Retrofit
     * instance the app uses.
     */
    private val api by lazy { ApiClients.mainRetrofit.value.create(ApiInterface::class.java) }

    /**
     * Each request body is the JSON map encrypted by SdkUtils.encryptString and sent as text; the
     * !! fails the test at once if encryption returns null.
     */
    private fun body(map: Map<String, String>) = SdkUtils.encryptString(Gson().toJson(map), "YOUR_ENCRYPTION_KEY")!!
        .toRequestBody("application/text; charset=utf-8".toMediaTypeOrNull())

    private fun await(condition: () -> Boolean) = screens.await(condition)

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun newProcess() = PrefsStore.cache.clear() // the phone user's token stays with this test

    /**
     * runBlocking turns the suspend call into a plain one, so await conditions can ask the server
     * on every poll and always get fresh data.
     */
    private fun user(): UserInfoEntity = runBlocking { api.getUserInfo()!!.data!! }

    @Test
    fun theProfileChangesNicknameGenderAndAvatarAndTheMyTabShowsThem() {
        PrefsStore.cache.clear() // a new process
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "77e0c1d2a3b4f509")
        val phone = "13700007777"
        // The code is sent first so that sentCode has a value for the login call; the token it
        // returns is the one the app will use.
        val token = runBlocking {
            api.sendCode(body(mapOf("mobile" to phone)))
            api.login(body(mapOf("mobile" to phone, "code" to ApiServerTest.server.sentCode(phone))))!!.data!!.token
        }
        // recode_install marks a later start and saveUserToken holds this user's token, so
        // MainActivity starts as this user rather than with a device login.
        PrefsStore("").prefs.edit().putBoolean("recode_install", true).putString("saveUserToken", token).apply()
        LoginManager.instance.setLogin(LoginEvent.None)

        val screen = screens.start(MainActivity::class.java)
        val main = screen.get()
        // The edit entry is only there for a logged-in user, so the test waits for UserLogin
        // before opening the tab.
        await { LoginManager.instance.login == LoginEvent.UserLogin }
        click(main, R.id.tab_my)
        click(main, R.id.edit_action_layout) // shown to a logged-in user only
        val info = screens.start(UserInfoActivity::class.java, shadowOf(main).nextStartedActivity).get()
        // The main screen is paused and stopped beneath the profile screen, so restart().resume()
        // at the end replays a return to it.
        screen.pause().stop()

        fun nickname(text: String) {
            click(info, R.id.nickname_item)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.et_nickname)!!.setText(text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        nickname(" ")
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())
        nickname("小明")
        // The wait polls the server, so it passes only after the update has been stored there.
        await { user().nickname == "小明" }

        // the gender sheet reports 女 through Callback2 kind 3
        click(info, R.id.gender_text)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.c).performClick()
        await { info.findViewById<TextView>(R.id.gender_text).text.toString() == "女" }
        // The server stores 女 as gender 2, and the nickname check shows that the gender update
        // left the nickname alone.
        assertEquals(2, user().gender)
        assertEquals("小明", user().nickname)

        // the album choice opens PictureSelector; its cropped picture is uploaded and becomes the avatar
        click(info, R.id.avatar_item)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.album).performClick()
        val pick = shadowOf(info).nextStartedActivity
        assertEquals(PictureSelectorActivity::class.java.name, pick.component!!.className)
        // The picture is written to the app's cache directory so its exact bytes can be compared
        // with what the server serves later.
        val photo = File(app.cacheDir, "crop.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 1, 2, 3)) }
        // The cropped path points at the file just written; the byte comparison below checks that
        // this file is the one uploaded.
        val media = LocalMedia().apply { isCut = true; cutPath = photo.path; path = "content://media/external/file/1" }
        // receiveResult delivers the selector's result to the profile screen as onActivityResult
        // would, with the media list packed by PictureSelector.putIntentResult.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        await { user().avatar.isNotEmpty() }
        // The avatar URL is fetched with the app's own call factory, so it goes through the same
        // client as the app's requests.
        val uploaded = ApiClients.mainRetrofit.value.callFactory().newCall(Request.Builder().url(user().avatar).build()).execute()
        assertArrayEquals(photo.readBytes(), uploaded.body!!.bytes())
        assertEquals("小明", user().nickname)
        assertEquals(2, user().gender)

        // back on the My tab, which asks for the user again
        info.finish()
        screen.restart().resume()
        // Back on the My tab, the screen asks for the user again, and the name it shows must be
        // the changed nickname.
        await { main.findViewById<TextView>(R.id.tv_user_name).text.toString() == "小明" }
    }
}
