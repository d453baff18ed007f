/*
 * Wraps ApiInterface.getAllTask as a suspend step for the request flows.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface

class AllTaskLambda {
    suspend fun run(api: ApiInterface) = api.getAllTask()
}
