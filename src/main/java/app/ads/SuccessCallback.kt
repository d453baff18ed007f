/*
 * A callback handed a loaded list of dramas through onSuccess.
 */
package app.ads

interface SuccessCallback {
    fun onSuccess(djxDramas: List<*>)
}
