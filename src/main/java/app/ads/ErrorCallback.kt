/*
 * A callback handed the message text of a failure through onError.
 */
package app.ads

interface ErrorCallback {
    fun onError(msg: String)
}
