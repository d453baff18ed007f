/*
 * Integer codes 100 to 116 for gold task types, with each constant named after its own value;
 * @Keep stops code shrinking from removing the object.
 */
package com.kq.bjmfdj.data

import androidx.annotation.Keep

//金币任务类型
@Keep
data object GoldConst {
    const val GOLD100 = 100
    const val GOLD101 = 101
    const val GOLD102 = 102
    const val GOLD103 = 103
    const val GOLD104 = 104
    const val GOLD105 = 105
    const val GOLD106 = 106
    const val GOLD107 = 107
    const val GOLD108 = 108
    const val GOLD109 = 109
    const val GOLD110 = 110
    const val GOLD111 = 111
    const val GOLD112 = 112
    const val GOLD113 = 113
    const val GOLD114 = 114
    const val GOLD115 = 115
    const val GOLD116 = 116
}
