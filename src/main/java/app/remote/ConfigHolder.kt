package app.remote

import android.util.Log
import com.kq.bjmfdj.data.GnThePostViewModel

/**
 * The shared error handlers and callbacks that the request flows are built with. A failed request
 * has already been mapped and reported by AppUtils.handleException; these log what failed.
 */
object ConfigHolder {
    /** After the device login that checkCode starts when no token is stored. */
    val defaultCallback: (String) -> Unit = { Log.i("zwt", "checkCode --> logged in again") }

    /** After the device login that a failed user info request starts. */
    val requestCodeCallback: (String) -> Unit = { Log.i("zwt", "getLoginUser --> logged in again") }

    /**
     * One logger per request, named after it, so each log line shows which request failed.
     */
    val taskIndexErrorHandler = FlowErrorLog("getTaskByIndex")
    val userMoneyErrorHandler = FlowErrorLog("getUserMoney")
    val onFlowErrorB = FlowErrorLog("finishAndGetAdGold")
    val postErrorHandler = FlowErrorLog("addViewLog")
    val categoryErrorHandler = FlowErrorLog("getMoneyLog")
    val cardTaskErrorHandler = FlowErrorLog("getCardTask")
    val allTaskErrorHandler = FlowErrorLog("getAllTask")
    val oaidKeyErrorHandler = FlowErrorLog("getOaidKey")
    val signErrorHandler = FlowErrorLog("getSign")
}

/** Logs a failed request under its name. */
class FlowErrorLog(private val name: String) : (Throwable) -> Unit {
    /**
     * Only the message is logged, not the stack trace; a null message prints as "null".
     */
    override fun invoke(e: Throwable) {
        Log.e("zwt", "$name --> catchError = ${e.message}")
    }
}

val postFlowErrorHandler = FlowErrorLog("getDuration")
val postQueryErrorHandler = FlowErrorLog("extract")

/**
 * Makes a new logger on each call; its output matches a shared FlowErrorLog named userAuth.
 */
fun gnTheCatchHandler(e: Throwable) = FlowErrorLog("userAuth").invoke(e)

/** A failed request for the signed-in user made by another view model's screen. */
class UserFlowMapper(private val viewModel: GnThePostViewModel, private val kind: Int) : (Throwable) -> Unit {
    // The same line is logged whichever screen's request failed.
    override fun invoke(e: Throwable) {
        Log.e("zwt", "getUserInfo --> catchError = ${e.message}")
    }
}
