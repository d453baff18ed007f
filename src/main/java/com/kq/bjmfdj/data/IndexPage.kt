/*
 * Keeps page_size, page and order as nullable strings. Their setters are private, so code outside
 * the class can read them but never assign them.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class IndexPage {

  var page_size: String? = null
    private set
  var page: String? = null
    private set
  var order: String? = null
    private set
  override fun toString(): String {
    return "IndexPage(page_size=$page_size, page=$page, order=$order)"
  }

}
