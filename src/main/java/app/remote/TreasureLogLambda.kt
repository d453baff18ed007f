/*
 * Requests the treasure log for the given type, always passing 20 first.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface

internal suspend fun TreasureLogLambda(apiInterface: ApiInterface, type: Int) =
    apiInterface.treasureLog(20, type)
