/*
 * Declares no fields, so instances carry no data; @Keep stops code shrinking from removing it.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask107
