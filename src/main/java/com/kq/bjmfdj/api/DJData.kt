/*
 * Wraps list replies the same way as BaseResponse, except that data is a DJT holding the list and
 * a count.
 */
package com.kq.bjmfdj.api

import androidx.annotation.Keep

import app.network.ApiException

@Keep
class DJData<T> {
    var code: Int? = null
        private set
    val msg: String = ""

    var data: DJT<T>? = null
        private set

    /**
     * isValid is private, so callers can only check success through throwAPIException.
     */
    private fun isValid(): Boolean = code == 1


    @Throws(ApiException::class)
    fun throwAPIException() {
        if (!isValid()) {
            throw ApiException(msg, code)
        }
    }

    override fun toString(): String {
        return "BaseResponse(data=$data, code=$code, msg='$msg')"
    }
}
