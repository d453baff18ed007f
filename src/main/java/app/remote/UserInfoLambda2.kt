/*
 * Suspend step that fetches user info via ApiInterface.getUserInfo.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface

class UserInfoLambda2 {
    suspend fun run(api: ApiInterface) = api.getUserInfo()
}
