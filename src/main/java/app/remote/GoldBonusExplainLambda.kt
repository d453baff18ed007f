/*
 * Asks the API for the gold bonus card explanation and returns its result.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface

internal suspend fun GoldBonusExplainLambda(apiInterface: ApiInterface) = apiInterface.getGoldBonusCardExplain()
