package app.remote

import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GnTheGetViewModel

/**
 * Loads the drama categories (getCategory) into theaterCategories without a loading indicator;
 * errors go to the category handler before collection.
 */
suspend fun getFlowCollector2(model: GnTheGetViewModel) {
    val flow = AppUtils.requestFlowWithLoading(model, false, false) { it.getSelectCategory() }
    AppUtils.catchFlowErrors(flow, ConfigHolder.categoryErrorHandler).collect { model.theaterCategories.postValue(it.data) }
}
