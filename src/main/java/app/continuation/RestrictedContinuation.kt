/*
 * Base for continuations of restricted-suspension coroutines: construction rejects any completion
 * whose context is not EmptyCoroutineContext, and the reported context is always
 * EmptyCoroutineContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

abstract class RestrictedContinuation(completion: Continuation<Any?>?) : BaseContinuationImpl(completion) {
  init {
    // A null completion passes, and the identity check admits only the EmptyCoroutineContext
    // singleton.
    if (completion != null && completion.context !== EmptyCoroutineContext) {
      throw IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext")
    }
  }

  override val context: CoroutineContext
    get() = EmptyCoroutineContext
}
