/*
 * Maps each numeric id to the object it builds when invoked. Ids 0 and 1 give an ApiInterface from
 * the main or oa Retrofit, id 2 gives a CommunalApiInterface from the foresee Retrofit, and any
 * other id gives a new GnTimeCalcAndDone.
 */
package app.data.api

import ads.AnalyticsLogger

import app.network.ApiClients

import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.api.ApiInterface
import com.kq.bjmfdj.api.CommunalApiInterface.CommunalApiInterface
import com.kq.bjmfdj.api.GnTimeCalcAndDone

class ApiProvider(private val id: Int) : () -> Any?{

    companion object {
        // 每个 ID 对应一个唯一对象
         val defaultProvider = ApiProvider(0)
         val apiProvider = ApiProvider(1)
         val communalProvider = ApiProvider(2)
         val timeProvider = ApiProvider(3)
    }

    override fun invoke(): Any? {
        // Id 0 also logs the current total seconds to analytics before creating its service.
        return when (id) {
            0 -> {
                val totalSec = GnTimeCalcAndDone.instance.getTotalSec()
                AnalyticsLogger.log("GnTheGetViewModelTest11:$totalSec", GnApplication.context, false)
                ApiClients.mainRetrofit.value.create(ApiInterface::class.java)
            }
            1 -> ApiClients.oaRetrofit.value.create(ApiInterface::class.java)
            2 -> ApiClients.foreseeRetrofit.value.create(CommunalApiInterface::class.java)
            else -> GnTimeCalcAndDone()
        }
    }
}
