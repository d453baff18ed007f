/*
 * Suspend step returning the recommendation list from ApiInterface.getRecommend, which may be
 * null.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.DJData
import com.kq.bjmfdj.data.RecommendBean

class RecommendLambda {
    suspend fun run(api: ApiInterface): DJData<List<RecommendBean>>? = api.getRecommend()
}
