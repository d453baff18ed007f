/*
 * Suspend step that asks ApiInterface.getDJDetail for the record with the given djId.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface

class DJDetailLambda(private val djId: Int) {
    suspend fun run(api: ApiInterface) = api.getDJDetail(djId)
}
