/*
 * Gives RestrictedContinuation lambda behaviour: it reports arity 2, and its text is rendered
 * through Reflection when it has no completion, falling back to the base text otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.continuation

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class RestrictedLambda(completion: Continuation<Any?>?) :
  RestrictedContinuation(completion), FunctionBase<Any?> {
  override val arity: Int = 2

  override fun toString(): String = if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
