/*
 * Returns the select-category response as untyped Any?, so callers must cast it.
 */
package app.remote

import com.kq.bjmfdj.api.ApiInterface

suspend fun ApiInterface.selectCategoryFetcher(): Any? {
    return getSelectCategory()
}
