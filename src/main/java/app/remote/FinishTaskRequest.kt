/*
 * Maps a task number to the ApiInterface call with the same number and passes that number as its
 * argument; the when expression returns that call's result.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface

/**
 * 按任务编号调用对应的完成任务接口，未列出的编号按 108 处理
 */
suspend fun finishTaskRequest(apiInterface: ApiInterface, taskId: Int) = when (taskId) {
    100 -> {
        apiInterface.finishTask100(100)
    }
    101 -> {
        apiInterface.finishTask101(101)
    }
    102 -> {
        apiInterface.finishTask102(102)
    }
    103 -> {
        apiInterface.finishTask103(103)
    }
    104 -> {
        apiInterface.finishTask104(104)
    }
    105 -> {
        apiInterface.finishTask105(105)
    }
    107 -> {
        apiInterface.finishTask107(107)
    }
    109 -> {
        apiInterface.finishTask109(109)
    }
    110 -> {
        apiInterface.finishTask110(110)
    }
    111 -> {
        apiInterface.finishTask111(111)
    }
    112 -> {
        apiInterface.finishTask112(112)
    }
    113 -> {
        apiInterface.finishTask113(113)
    }
    114 -> {
        apiInterface.finishTask114(114)
    }
    115 -> {
        apiInterface.finishTask115(115)
    }
    116 -> {
        apiInterface.finishTask116(116)
    }
    else -> {
        // For example, 106, 117 or a negative id all end here and call finishTask108 with 108, not
        // with their own id.
        apiInterface.finishTask108(108)
    }

}
