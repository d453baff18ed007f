/*
 * Holds a single goods_id integer field, which is zero until assigned.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

@Keep
class GoldTask113FinishTask {
    var goods_id: Int = 0
}
