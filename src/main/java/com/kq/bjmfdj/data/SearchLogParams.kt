/*
 * Carries a search text in content, which starts as an empty string.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class SearchLogParams {
    var content = ""
}
