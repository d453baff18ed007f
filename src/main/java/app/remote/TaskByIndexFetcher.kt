/*
 * Calls the getTaskByIndex endpoint whose number matches the index, passing that same number, and
 * returns its response.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface

suspend fun taskByIndexFetcher(api: ApiInterface, index: Int) = when (index) {
    100 -> api.getTaskByIndex100(100)
    101 -> api.getTaskByIndex101(101)
    102 -> api.getTaskByIndex102(102)
    103 -> api.getTaskByIndex103(103)
    104 -> api.getTaskByIndex104(104)
    105 -> api.getTaskByIndex105(105)
    // There is no 106 or 108 branch, so an index of 106 reaches the else and calls
    // getTaskByIndex108 with 108, not with 106.
    107 -> api.getTaskByIndex107(107)
    109 -> api.getTaskByIndex109(109)
    110 -> api.getTaskByIndex110(110)
    111 -> api.getTaskByIndex111(111)
    112 -> api.getTaskByIndex112(112)
    113 -> api.getTaskByIndex113(113)
    114 -> api.getTaskByIndex114(114)
    115 -> api.getTaskByIndex115(115)
    116 -> api.getTaskByIndex116(116)
    // Any other index falls back to task 108.
    else -> api.getTaskByIndex108(108)
}
