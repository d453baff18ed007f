/*
 * Forwards type, page index and keyword to getShortplay, returning its possibly null page of
 * RecommendBean.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.DJData
import com.kq.bjmfdj.data.RecommendBean

suspend fun shortplayFetcher(api: ApiInterface, shortplayType: Int, pageIndex: Int, keyword: String): DJData<List<RecommendBean>>? = api.getShortplay(shortplayType, pageIndex, keyword)
