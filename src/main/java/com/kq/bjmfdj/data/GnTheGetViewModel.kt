/*
 * Exposes LiveData for paged category lists, hot-search lists and theater categories, and launches
 * the network collectors in viewModelScope. Per-category results sit in categoryLiveDataMap, whose
 * entries getCategoryLiveData creates on demand, so every caller using a given key gets the same
 * instance.
 */
package com.kq.bjmfdj.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.remote.DramaFlowLambda
import app.remote.LinkItem
import app.remote.NetworkFlowCollector
import app.remote.getFlowCollector2
import ads.AnalyticsLogger
import com.kq.bjmfdj.api.GnTimeCalcAndDone
import com.kq.bjmfdj.base.BaseViewModel
import kotlinx.coroutines.launch

class GnTheGetViewModel : BaseViewModel() {
    val defaultCategoryIds = "ALL"

    // 每个类别的 LiveData，key 是 categoryIds
    val categoryLiveDataMap = mutableMapOf<String, MutableLiveData<Result<List<RecommendBean>>?>>()
    val loadingLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
    val resultLiveData = MutableLiveData<Any?>()

    // 刷新事件
    val refreshLiveData = MutableLiveData<Any?>()

    // 搜索页热搜榜：男频、女频两榜（getHotSearch）
    val hotSearchData = MutableLiveData<List<LinkItem>?>()
    val hotStoryData = MutableLiveData<List<LinkItem>?>()

    // 剧场的分类（一级分类及其子分类）
    val theaterCategories = MutableLiveData<List<CategoryBean>?>()

    /**
     * 获取或创建指定类别的 LiveData
     */
    fun getCategoryLiveData(categoryIds: String): MutableLiveData<Result<List<RecommendBean>>?> {
        // A key seen for the first time gets a new, empty LiveData that is stored before it is
        // returned.
        var liveData = categoryLiveDataMap.get(categoryIds)
        if (liveData == null) {
            liveData = MutableLiveData<Result<List<RecommendBean>>?>()
            categoryLiveDataMap.put(categoryIds, liveData)
        }
        return liveData
    }

    /**
     * 加载指定类别的数据
     * @param categoryIds 类别ID，如果为null则加载全部
     */
    fun loadCategories(pageIndex: Int, pageSize: Int, categoryIds: String?) {
        // The map key falls back to "ALL", while the request gets the categoryIds as given (empty
        // for null: every category).
        val key = categoryIds ?: defaultCategoryIds
        val liveData = getCategoryLiveData(key)

        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared.
        viewModelScope.launch { DramaFlowLambda(this@GnTheGetViewModel, pageIndex, pageSize, categoryIds.orEmpty(), this@GnTheGetViewModel, key).run() }
    }

    fun loadTheaterCategories() {
        // Takes no key or page, unlike the category loads.
        viewModelScope.launch { getFlowCollector2(this@GnTheGetViewModel) }
    }

    /**
     * 根据类别ID请求数据
     * @param categoryIds 类别ID
     * @param forceRefresh 是否强制刷新
     */
    fun requestCategories(categoryIds: String, forceRefresh: Boolean) {
        val liveData = getCategoryLiveData(categoryIds)

        // 如果有缓存且不是强制刷新，直接返回
        val cachedData = liveData.getValue()
        // Example: a cached success with three items and forceRefresh false returns here. A cached
        // failure goes on to the request because getOrNull yields null and orEmpty turns it into
        // an empty list, and a cached empty list goes on in the same way.
        if (cachedData != null && cachedData.getOrNull().orEmpty().isNotEmpty() && !forceRefresh) {
            return
        }

        // Logs getTotalSec() for each request that gets past the cache check.
        AnalyticsLogger.log("GnTheGetViewModelTest1:" + GnTimeCalcAndDone.instance.getTotalSec(), this, false)
        // forceRefresh both gates the cache check above and is passed on to the collector.
        viewModelScope.launch { NetworkFlowCollector(this@GnTheGetViewModel, this@GnTheGetViewModel, categoryIds, forceRefresh).run() }
    }
}
