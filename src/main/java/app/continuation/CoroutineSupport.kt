/*
 * Holds a shared RequestContext built with code 3, a mutable pending one, and a frame check that
 * does nothing.
 */
package app.continuation

import applog.RequestContext
import kotlin.coroutines.Continuation

object CoroutineSupport {
  @JvmField val emptyCoroutine: RequestContext = RequestContext(3, null, null, null)
  @JvmField var pendingCoroutine: RequestContext? = null

  @JvmStatic
  fun checkFrame(frame: Continuation<*>) {
    // do nothing
  }
}
