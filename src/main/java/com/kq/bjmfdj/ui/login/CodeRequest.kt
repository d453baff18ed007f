/*
 * Pairs a required mobile string with an optional type, both marked @Keep against shrinking.
 */
package com.kq.bjmfdj.ui.login

import androidx.annotation.Keep

@Keep
class CodeRequest(@Keep val type: String? = null, @Keep val mobile: String)
