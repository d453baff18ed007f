/*
 * Suspend step that fetches the hot search lists via ApiInterface.getHotSearch.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface

class HotSearchLambda {
    suspend fun run(api: ApiInterface) = api.getHotSearch()
}
