/*
 * Wraps a server reply so that callers can test code before reading data.
 */
package com.kq.bjmfdj.api

import androidx.annotation.Keep

import app.network.ApiException

@Keep
class BaseResponse<T> {
    var data: T? = null
        private set
    var code: Int? = null
        private set
    val msg: String = ""

    /**
     * Success means code exactly 1; a null code, such as from a reply that lacks it, counts as
     * failure.
     */
    fun isValid(): Boolean = code == 1


    @Throws(ApiException::class)
    fun throwAPIException() {
        if (!isValid()) {
            // Carries the server's msg and code into the exception.
            throw ApiException(msg, code)
        }
    }

    override fun toString(): String {
        return "BaseResponse(data=$data, code=$code, msg='$msg')"
    }
}
