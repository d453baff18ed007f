package app.remote

import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.data.CardTask

/**
 * Returns the card task (task 103) response.
 */
suspend fun ApiInterface.cardTaskFetcher(): BaseResponse<CardTask>? {
    return getCardTask()
}
