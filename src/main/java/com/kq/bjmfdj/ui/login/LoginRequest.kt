package com.kq.bjmfdj.ui.login

import androidx.annotation.Keep

/**
 * Body of the login and destroy requests: the phone (or one-key token), the SMS code, the
 * device's user code and the login type (1 phone, 2 one-key).
 */
@Keep
class LoginRequest(
    @Keep val mobile: String,
    @Keep val password: String? = null,
    @Keep val user_code: String? = null,
    @Keep val type: Int? = null,
)
