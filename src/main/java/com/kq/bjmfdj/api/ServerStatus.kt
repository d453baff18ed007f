/*
 * Holds the status code and message returned by the server status check.
 */
package com.kq.bjmfdj.api

import androidx.annotation.Keep

@Keep
class ServerStatus {
    var code: Int = 0
    var msg: String = ""
}
