/*
 * Holds two nullable address strings for an uploaded file, url and fullurl.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class UploadFileEntity {
    var url: String? = null
    var fullurl: String? = null
}
