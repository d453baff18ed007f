/*
 * A callback pair that is told of a pause and of a cancel.
 */
package app.media

interface LifecycleListener {
    fun onPause()

    fun onCancel()
}
