/*
 * Builds a search screen for two content kinds, short dramas and novels, switched through a popup,
 * and wires up its history, hot-list, category and result views. onCreateView inflates the
 * binding, attaches adapters and listeners, then starts category, novel-feed and hot-search
 * loading; results come back through observers and handler objects that hold this fragment and
 * call its public methods. Search history lives in historyList and the history adapter.
 * loadHistory reads it and saveHistory writes it as one comma-joined string, under a key chosen by
 * mCurTabType, so the type must change through switchType for each list to stay under its own key.
 * The hot list is shown in pages of three, with a separate page cursor for each type. Most methods
 * dereference binding with !!, so they may only run between onCreateView and onDestroyView.
 */
package com.kq.bjmfdj.ui.search

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.transition.Slide
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.bytedance.sdk.nov.api.NovSdk
import com.google.android.material.tabs.TabLayout
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.kq.bjmfdj.databinding.FragmentSearchBinding
import com.kq.bjmfdj.ui.home.NoNetFragment
import com.kq.bjmfdj.ui.search.card.CardAdapter
import com.kq.bjmfdj.ui.search.card.CardItemListAdapter
import com.kq.bjmfdj.ui.theater.page.TheaterPageListAdapter
import com.kq.bjmfdj.utils.view.MarqueeView
import app.dialog2.BonusCardDialog
import app.callback3.CardActions
import app.ads.AdEventDispatcher
import util.NetworkUtils
import app.storage.KeyValueStore
import ads.AppConfig
import ads.AppServices
import ads.ContentType
import app.callback2.FunctionObserver
import app.delegate.DispatchAdapter
import app.search.PageItemHandler
import app.search.SearchController
import app.search.SearchClickListener
import app.search.SearchEditorActionListener
import app.search.SearchHistoryRunnable
import app.search.SearchItemHandler
import app.search.SearchResultHandler
import app.search.SearchTabListener
import app.remote.LinkItem
import app.dispatch.DispatchHandler
import app.remote.getViewModelFlow
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.nov.api.model.NovStory
import dramas.DramaMapper
import app.theater.TabStyleListener
import app.tasks.NetUtils2
import app.crash.util.CrashUtils
import app.helper.ScreenUtils
import app.text.watcher.MultiTextWatcher

/**
 * dramaType only seeds mCurTabType; the fragment keeps no other reference to it.
 */
class SearchFragment(dramaType: ContentType) : Fragment() {

    /**
     * Created once per fragment instance in onCreateView and reused when the view is rebuilt,
     * because the null check there skips recreation; tvDramaOption and tvStoryOption point into
     * its content view.
     */
    var popupWindow: PopupWindow? = null
    var tvDramaOption: TextView? = null
    var tvStoryOption: TextView? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; any binding!! call outside that window
     * throws.
     */
    var binding: FragmentSearchBinding? = null

    /**
     * Obtained from CrashUtils.appViewModelStoreOwner rather than from this fragment, so this
     * instance and its LiveData values are shared with everything else that asks that owner for
     * the same class.
     */
    lateinit var mSearchViewModel: GnTheGetViewModel

    // 历史搜索是否展开
    var isHistoryExpanded: Boolean = false
    lateinit var mSearchHistoryAdapter: SearchHistoryAdapter
    var isSearching: Boolean = false
    lateinit var mSearchHotListAdapter: SearchHotListAdapter
    lateinit var tabLayout: TabLayout
    lateinit var marqueeView: MarqueeView
    var mDeleteDialog: BonusCardDialog? = null
    lateinit var mTheaterPageListAdapter: TheaterPageListAdapter
    lateinit var mCategoryListAdapter: CategoryListAdapter
    lateinit var mCardAdapter: CardAdapter
    lateinit var mHotStoryListAdapter: CardItemListAdapter
    lateinit var mHotDjListAdapter: CardItemListAdapter
    /**
     * Chooses the map refreshCategoryList shows: 1 selects firstCategoryMap, 2 selects
     * secondCategoryMap, and 0 or any other value selects defaultCategoryMap.
     */
    var categoryTab: Int = 0
    /**
     * Index into dramaHotPages of the page showHotPage shows next; storyHotPage plays the same
     * role for storyHotPages.
     */
    var dramaHotPage: Int = 0
    var storyHotPage: Int = 0
    /**
     * Kept in the same order as mSearchHistoryAdapter.dataList, newest first; saveHistory persists
     * this list, not the adapter's.
     */
    val historyList = ArrayList<String>()
    val tabTitles = ArrayList<String>()
    /**
     * Drives the selected state of tvOptionFirst and tvOptionSecond, which onCreateView sets as
     * opposites.
     */
    var isFirstOptionSelected = true
    val typeList = ArrayList<String>()
    /**
     * Pages of hot-search rows; showHotPage reads them by dramaHotPage and returns early while the
     * list is empty.
     */
    var dramaHotPages = ArrayList<List<LinkItem>>()
    var storyHotPages = ArrayList<List<LinkItem>>()
    val marqueeWords = ArrayList<String>()
    // 热搜：前 4 条与前 10 条
    val showSurface = ArrayList<LinkItem>()
    val topItems = ArrayList<LinkItem>()
    // 从历史点击触发搜索时，输入框的下一次变化不处理
    var skipNextChange = false

    // “全部”分类的ID
    val allCategoryId = "-1"
    /**
     * mutableMapOf keeps insertion order, so the "全部" entry, whose value matches allCategoryId,
     * stays first after putAll adds the service categories; if the services also supply a "全部"
     * key, its value replaces this one but the entry keeps the first position.
     */
    val firstCategoryMap = mutableMapOf("全部" to "-1")
    val secondCategoryMap = mutableMapOf("全部" to "-1")
    val defaultCategoryMap = mutableMapOf("全部" to "-1")
    /**
     * Computed once when the fragment is constructed, as the service category values joined with
     * commas; for example, values "3" and "7" give "3,7".
     */
    val firstCategoryIds = AppServices.firstCategories.values.joinToString(",")
    val secondCategoryIds = AppServices.secondCategories.values.joinToString(",")

    // 当前搜索类型（短剧/小说）
    var mCurTabType: ContentType = dramaType

    /**
     * The framework re-creates fragments through a no-argument constructor, so a restored instance
     * starts on ContentType.DJ.
     */
    constructor() : this(ContentType.DJ)

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModel 初始化
        mSearchViewModel = ViewModelProvider(CrashUtils.appViewModelStoreOwner)[GnTheGetViewModel::class.java]

        binding = FragmentSearchBinding.inflate(inflater, container, false)

        run {
            binding!!.let {
                tabLayout = it.tabLayout
                marqueeView = it.marqueeView

                tabTitles.clear()
                tabTitles.add("热搜榜")
                tabTitles.add("找剧")
                tabLayout.setTabRippleColorResource(android.R.color.transparent)
                val size = tabTitles.size
                for (i in 0 until size) {
                    // Each tab gets a hand-styled custom view: the first starts with the selected
                    // look (18f bold, dark text, background visible) and the others with the
                    // unselected look, matching the sizes given to TabStyleListener.
                    val customTabLayout = tabLayout.newTab().setCustomView(R.layout.include_custom_tab)
                    customTabLayout.customView?.run {
                        val tabTv = findViewById<TextView>(R.id.tab_text)
                        val tabBg = findViewById<ImageView>(R.id.tab_bg)
                        tabTv.text = tabTitles[i]
                        tabBg.visibility = if (i == 0) View.VISIBLE else View.INVISIBLE
                        tabTv.setTextColor(Color.parseColor(if (i == 0) "#333333" else "#666666"))
                        tabTv.paint.isFakeBoldText = i == 0
                        tabTv.textSize = if (i == 0) 18f else 16f
                    }
                    tabLayout.addTab(customTabLayout)
                }
                tabLayout.addOnTabSelectedListener(TabStyleListener().apply {
                    selectedTextSize = 18f
                    unselectedTextSize = 16f
                })
                // TabLayout already selects the first tab when it is added, so this call finds it
                // selected; SearchTabListener is registered only afterwards, so this default
                // selection never reaches it.
                if (tabLayout.tabCount > 0) {
                    tabLayout.getTabAt(0)?.select() // 默认选中第一个
                }
                tabLayout.addOnTabSelectedListener(SearchTabListener(this))

                binding!!.rvTheater.layoutManager = GridLayoutManager(context, 3)
                mTheaterPageListAdapter = TheaterPageListAdapter(1, SearchResultHandler(this, 5))
                binding!!.rvTheater.adapter = mTheaterPageListAdapter

                binding!!.rvCard.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                mCardAdapter = CardAdapter(requireContext())
                binding!!.rvCard.adapter = mCardAdapter

                binding!!.rvHotStory.layoutManager = LinearLayoutManager(context)
                mHotStoryListAdapter = CardItemListAdapter(SearchResultHandler(this, 6))
                binding!!.rvHotStory.adapter = mHotStoryListAdapter

                binding!!.rvHotDj.layoutManager = LinearLayoutManager(context)
                mHotDjListAdapter = CardItemListAdapter(SearchResultHandler(this, 7))
                binding!!.rvHotDj.adapter = mHotDjListAdapter

                binding!!.tvOptionFirst.isSelected = isFirstOptionSelected
                binding!!.tvOptionSecond.isSelected = isFirstOptionSelected.not()
                binding!!.tvOptionFirst.setOnClickListener(SearchClickListener(this, 0))
                binding!!.tvOptionSecond.setOnClickListener(SearchClickListener(this, 8))

                // 切换短剧、小说的弹窗
                if (popupWindow == null) {
                    val popupView =
                        LayoutInflater.from(context).inflate(R.layout.search_recognize_type_popup_layout, null)
                    val layoutWH = resources.getDimension(R.dimen.search_recognize_type_popup_width_height).toInt()
                    // The popup is square, since one dimension resource gives both width and
                    // height, and it slides in and out from the top over 300 ms.
                    popupWindow = PopupWindow(popupView, layoutWH, layoutWH, true)
                    tvDramaOption = popupView.findViewById(R.id.option1_text_view)
                    tvStoryOption = popupView.findViewById(R.id.option2_text_view)
                    tvDramaOption?.setOnClickListener(SearchClickListener(this, 5))
                    tvStoryOption?.setOnClickListener(SearchClickListener(this, 6))
                    popupWindow!!.run {
                        isOutsideTouchable = true
                        Slide(Gravity.TOP).let {
                            it.duration = 300L
                            enterTransition = it
                            exitTransition = it
                        }
                    }
                }

                // With IME_ACTION_SEARCH the keyboard shows a search key, and
                // SearchEditorActionListener receives that key's action.
                binding!!.etSearch.addTextChangedListener(MultiTextWatcher(1, this))
                binding!!.etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
                binding!!.etSearch.setOnEditorActionListener(SearchEditorActionListener(this))
                binding!!.ivSearch.setOnClickListener(SearchClickListener(this, 7))
                binding!!.ivClear.setOnClickListener { clearSearchInput() }
                binding!!.tvSearch.setOnClickListener(SearchClickListener(this, 9))

                // 历史搜索
                binding!!.rvHistory.layoutManager = GridLayoutManager(requireContext(), 2)
                // Two columns of history entries; loadHistory fills the adapter right after it is
                // attached.
                mSearchHistoryAdapter = SearchHistoryAdapter(SearchResultHandler(this, 3), SearchItemHandler(this, 0))
                binding!!.rvHistory.adapter = mSearchHistoryAdapter

                loadHistory()

                // 热搜榜
                mSearchHotListAdapter = SearchHotListAdapter(SearchItemHandler(this, 1))
                binding!!.rvHotSearch.layoutManager = GridLayoutManager(context, 3)
                binding!!.rvHotSearch.adapter = mSearchHotListAdapter
                binding!!.rvHotSearch.itemAnimator = null
                binding!!.rvHotSearch.setHasFixedSize(true)

                // 分类
                binding!!.rvTypeList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                mCategoryListAdapter = CategoryListAdapter(SearchResultHandler(this, 4))
                binding!!.rvTypeList.adapter = mCategoryListAdapter

                binding!!.llHotAction.setOnClickListener(SearchClickListener(this, 11))
                binding!!.ivBack.setOnClickListener(SearchClickListener(this, 13))
                binding!!.tvDeleteAll.setOnClickListener(SearchClickListener(this, 14))
                binding!!.ivHistoryEdit.setOnClickListener(SearchClickListener(this, 15))
                binding!!.tvEditDone.setOnClickListener(SearchClickListener(this, 16))
                binding!!.ivHistoryExpand.setOnClickListener(SearchClickListener(this, 17))

                marqueeView.setOnItemClickListener(DispatchAdapter(29, this))

                binding!!.scrollHot.setOnTouchListener(PageItemHandler())
                binding!!.tvTabDefault.setOnClickListener(SearchClickListener(this, 1))
                binding!!.tvTabFirst.setOnClickListener(SearchClickListener(this, 2))
                binding!!.tvTabSecond.setOnClickListener(SearchClickListener(this, 3))
                binding!!.ivTypeSwitch.setOnClickListener(SearchClickListener(this, 12))

                // 删除全部历史的确认弹窗
                val deleteDialog = BonusCardDialog(requireContext(), 1)
                mDeleteDialog = deleteDialog
                deleteDialog.content = "是否删除全部搜索历史？"
                mDeleteDialog?.bonusCard = SearchClickListener(this, 4)

                // 搜索结果
                SearchController.defaultState.value.run {
                    mOwn = this@SearchFragment
                    binding = it
                    binding.rvSearchResult.layoutManager = GridLayoutManager(mOwn.requireContext(), 2)
                    mSearchResultAdapter = SearchResultListAdapter(PageItemHandler.instance)
                    binding.rvSearchResult.adapter = mSearchResultAdapter
                    binding.rvSearchResult.setOnRefreshListener(androidx.constraintlayout.core.state.a_2(13, this))
                    binding.rvSearchResult.recyclerView.itemAnimator = null
                    binding.rvSearchResult.recyclerView.setHasFixedSize(true)
                    binding.rvSearchResult.recyclerView.addOnScrollListener(SearchScrollListener(this))
                }

                // Throws if AppServices.typeMap has no entry for AppServices.typeKey, because the
                // lookup is forced with !!.
                val type = AppServices.typeMap[AppServices.typeKey]!!
                firstCategoryMap.putAll(AppServices.firstCategories)
                secondCategoryMap.putAll(AppServices.secondCategories)
                defaultCategoryMap.putAll(AppServices.defaultCategories)
                mSearchViewModel.getCategoryLiveData(type)
                    .observe(viewLifecycleOwner, FunctionObserver(14, SearchResultHandler(this, 0)))
                // This request is made only when the observed LiveData holds no value yet.
                if (mSearchViewModel.getCategoryLiveData(type).value == null) {
                    mSearchViewModel.requestCategories(type, false)
                }

                // 小说列表：没有缓存时请求第一页
                val storyServices = AppServices.instance
                val storyCallback = DispatchHandler(24, this)
                // A cached novel list goes straight to storyCallback.onSuccess; only an empty
                // cache triggers a feed request, whose callback chain is built from storyServices
                // and storyCallback.
                if (storyServices.storyList.isEmpty()) {
                    AppConfig.lazyInstance
                    val feedCallback = CardActions(storyServices, storyCallback, 14, false)
                    NovSdk.service()?.requestStoryFeed(0, 30, 1, AdEventDispatcher(26, feedCallback))
                } else {
                    storyCallback.onSuccess(storyServices.storyList)
                }

                mSearchViewModel.requestCategories(type, false)
                mSearchViewModel.loadTheaterCategories()
                categoryTab = 0
                updateCategoryTabs()
                refreshCategoryList()
                // Invokes the category click callback with the first default entry, which is the
                // "全部" entry, so the list starts as though that category had been picked.
                mCategoryListAdapter.itemClickCallback.invoke(defaultCategoryMap.entries.first())

                mSearchViewModel.getViewModelFlow()
                mSearchViewModel.hotSearchData
                    .observe(viewLifecycleOwner, FunctionObserver(14, SearchResultHandler(this, 1)))
                mSearchViewModel.hotStoryData
                    .observe(viewLifecycleOwner, FunctionObserver(14, SearchResultHandler(this, 2)))

                // true highlights the drama option and labels the type "搜短剧"; any type other than
                // DJ shows the novel option instead.
                updateTypeText(if (mCurTabType == ContentType.DJ) true else false)
                // 无网络时显示无网页
                if (!NetworkUtils.isNetworkAvailable()) {
                    showNoNet()
                } else {
                    binding!!.flNoNet.visibility = View.GONE
                }
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clearing the key means a keyword set by search() does not outlive this view.
        NetUtils2.searchKey = ""
    }

    override fun onPause() {
        super.onPause()
        // History is persisted on every pause, under the key for the current mCurTabType.
        saveHistory()
    }

    /**
     * Returns true only when there was text to clear, and false when the view is gone or the field
     * is already empty. Clearing also empties the hint, restarts the marquee, hides the keyboard,
     * and shows the history block only if historyList is not empty.
     */
    fun clearSearchInput(): Boolean {
        if (binding != null) {
            if (binding!!.etSearch.text.isNotEmpty()) {
                binding!!.etSearch.setText("")
                binding!!.etSearch.hint = ""
                marqueeView.visibility = View.VISIBLE
                marqueeView.startFlipping()
                KeyboardUtils.hideSoftInput(requireActivity())
                binding!!.clHistory.visibility = if (historyList.size == 0) View.GONE else View.VISIBLE
                return true
            }
        }
        return false
    }

    /** Closes the type popup; true when it was showing. */
    fun closeSearchPopWindow(): Boolean {
        val showing = popupWindow?.isShowing == true
        popupWindow?.dismiss()
        return showing
    }

    // 加载历史搜索
    fun loadHistory() {
        historyList.clear()
        // Drama and novel histories are stored under separate keys; a missing or empty string
        // becomes null and is handled as having no history.
        val strings = if (mCurTabType == ContentType.DJ) {
            KeyValueStore.getInstance("").prefs.getString("search_history_key_list", "")!!.run {
                if (isNotEmpty()) split(",").toMutableList() else null
            }
        } else {
            KeyValueStore.getInstance("").prefs.getString("search_history_story_key_list", "")!!.run {
                if (isNotEmpty()) split(",").toMutableList() else null
            }
        }

        if (strings != null) {
            if (strings.isEmpty()) {
                mSearchHistoryAdapter.dataList.clear()
                mSearchHistoryAdapter.notifyDataSetChanged()
                binding!!.clHistory.visibility = View.GONE
            } else {
                for (item in strings) {
                    historyList.add(item)
                }

                mSearchHistoryAdapter.dataList.clear()
                mSearchHistoryAdapter.dataList.addAll(strings)
                mSearchHistoryAdapter.notifyDataSetChanged()
                binding!!.clHistory.visibility = View.VISIBLE
                binding!!.rvHistory.post(SearchHistoryRunnable(this, 0))
            }
        } else {
            mSearchHistoryAdapter.dataList.clear()
            mSearchHistoryAdapter.notifyDataSetChanged()
            binding!!.clHistory.visibility = View.GONE
        }

        // Every load ends out of edit mode and collapsed, so a type switch resets both states too.
        setEditMode(false)
        isHistoryExpanded = false
        updateHistoryHeight()
    }

    // 查询请求
    fun search() {
        // Without a network the call returns silently and leaves the input and history untouched.
        if (!NetworkUtils.isNetworkAvailable()) {
            return
        }
        var query = binding!!.etSearch.text.toString()
        val hintQuery = binding!!.etSearch.hint
        // An empty field falls back first to the hint, then to the marquee's displayed item. For
        // example, an empty field with hint "abc" gets "abc" written into it, the cursor placed
        // after the third character, and "abc" searched.
        if (query.isEmpty()) {
            if (hintQuery.isNullOrEmpty().not()) {
                query = hintQuery.toString()
                binding!!.etSearch.setText(query)
                binding!!.etSearch.setSelection(binding!!.etSearch.text.toString().length)
            } else {
                // 输入框和提示都为空时，使用跑马灯当前显示的词
                val resultItem = marqueeView.run {
                    // If the marquee has no list, resultItem is null and query ends up as "", so
                    // nothing further happens.
                    if (list != null) list!![displayedChild] else null
                }
                binding!!.etSearch.setText(resultItem?.title)
                binding!!.etSearch.setSelection(binding!!.etSearch.text.toString().length)
                query = resultItem?.title?.toString() ?: ""
            }
        }
        Log.e("search", "query = $query")
        // Blank queries are dropped: "   " has a trimmed length of 0, so no history entry or
        // request is made, even though the field may already have been filled from the hint or
        // marquee.
        if (query.isNotEmpty() && TextUtils.getTrimmedLength(query) > 0) {
            KeyboardUtils.hideSoftInput(requireActivity())

            // 保存历史搜索
            if (historyList.any { TextUtils.equals(it, query) }.not()) {
                historyList.add(0, query)
                mSearchHistoryAdapter.dataList.add(0, query)
                mSearchHistoryAdapter.notifyDataSetChanged()
                binding!!.clHistory.visibility = View.VISIBLE
                binding!!.rvHistory.post(SearchHistoryRunnable(this, 0))
            } else {
                historyList.remove(query)
                historyList.add(0, query)
                mSearchHistoryAdapter.dataList.remove(query)
                mSearchHistoryAdapter.dataList.add(0, query)
                mSearchHistoryAdapter.notifyDataSetChanged()
            }
            // 隐藏热搜布局
            binding!!.scrollHot.visibility = View.GONE
            // 搜索结果
            val handler = SearchController.defaultState.value
            if (query.isEmpty()) {
                return
            }
            // The search always starts from page 1, with the keyword recorded both in the
            // controller state and in NetUtils2.searchKey.
            NetUtils2.searchKey = query
            handler.page = 1
            handler.keyword = query
            handler.search(1, query, true)
        }
    }

    fun saveHistory() {
        // The stored format is the entries joined by commas with no escaping, so [b, a] gives
        // "b,a" and an empty history gives "", which loadHistory reads as no history. Because
        // loadHistory splits on commas, a query containing a comma comes back as several entries.
        val sb = StringBuffer()
        var i = 0
        while (i < historyList.size) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append(historyList[i].toString())
            i++
        }
        // 将历史搜索以逗号拼接后存在 SharedPreferences 里面
        if (mCurTabType == ContentType.DJ) {
            KeyValueStore.getInstance("").put("search_history_key_list", sb.toString())
        } else {
            KeyValueStore.getInstance("").put("search_history_story_key_list", sb.toString())
        }
    }

    fun switchType(contentType: ContentType) {
        // History must be saved before mCurTabType changes; otherwise the old type's list would be
        // written under the new type's key.
        saveHistory()
        mCurTabType = contentType
        // Shows the new type's current hot page without advancing its cursor.
        showHotPage(false)
        updateTypeText(contentType == ContentType.DJ)
        // popupWindow is created in onCreateView, so this expects the view to have been created.
        popupWindow!!.dismiss()
        loadHistory()
    }

    fun refreshCategoryList() {
        // Any categoryTab value other than 1 or 2 falls back to the default map; its entries are
        // copied into a list before the adapter's own list is replaced.
        val dataList = when (categoryTab) {
            1 -> firstCategoryMap
            2 -> secondCategoryMap
            else -> defaultCategoryMap
        }.entries.toList()

        mCategoryListAdapter.run {
            this.dataList.clear()
            this.dataList.addAll(dataList)
            // Each refresh resets the selection to the first entry and scrolls back to it.
            selectedPosition = 0
            notifyDataSetChanged()
        }
        binding!!.rvTypeList.scrollToPosition(0)
    }

    fun updateHistoryHeight() {
        val lp = binding!!.rvHistory.layoutParams
        // 修改展开和收起的高度
        if (isHistoryExpanded) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding!!.ivHistoryExpand.setImageResource(R.mipmap.search_history_up_icon)
        } else {
            binding!!.ivHistoryExpand.setImageResource(R.mipmap.search_history_down_icon)
            lp.height = ScreenUtils.dp2px(CrashUtils.getApplicationInstance(), 60f)
        }
        binding!!.rvHistory.layoutParams = lp
    }

    // 切换历史搜索的编辑状态
    fun setEditMode(history: Boolean) {
        // true enters edit mode: the edit, expand and divider controls hide, and the done and
        // delete-all controls show; false reverses this. The adapter gets the same flag in
        // isEditMode and is redrawn.
        if (history) {
            binding!!.ivHistoryEdit.visibility = View.GONE
            binding!!.ivHistoryExpand.visibility = View.GONE
            binding!!.ivHistoryDivider.visibility = View.GONE
            binding!!.tvEditDone.visibility = View.VISIBLE
            binding!!.tvDeleteAll.visibility = View.VISIBLE
        } else {
            binding!!.ivHistoryEdit.visibility = View.VISIBLE
            binding!!.ivHistoryExpand.visibility = View.VISIBLE
            binding!!.ivHistoryDivider.visibility = View.VISIBLE
            binding!!.tvEditDone.visibility = View.GONE
            binding!!.tvDeleteAll.visibility = View.GONE
        }
        mSearchHistoryAdapter.isEditMode = history
        mSearchHistoryAdapter.notifyDataSetChanged()
    }

    fun updateCategoryTabs() {
        binding!!.tvTabDefault.isSelected = categoryTab == 0
        binding!!.tvTabFirst.isSelected = categoryTab == 1
        binding!!.tvTabSecond.isSelected = categoryTab == 2
        refreshCategoryList()
    }

    @SuppressLint("SetTextI18n")
    fun updateTypeText(recognizeType: Boolean) {
        if (recognizeType) {
            tvDramaOption?.setTextColor(Color.parseColor("#E95829"))
            tvStoryOption?.setTextColor(Color.parseColor("#333333"))
            binding!!.tvSearchType.text = "搜短剧"
        } else {
            tvStoryOption?.setTextColor(Color.parseColor("#E95829"))
            tvDramaOption?.setTextColor(Color.parseColor("#333333"))
            binding!!.tvSearchType.text = "搜小说"
        }
    }

    fun showNoNet() {
        val activity = activity
        if (activity != null) {
            // Returns early when the no-network page is already visible, so repeated calls do not
            // replace the container again; without an attached activity nothing happens.
            if (binding!!.flNoNet.visibility == View.VISIBLE) {
                return
            }
            binding!!.flNoNet.visibility = View.VISIBLE
            val onBtnClick = SearchClickListener(this, 10)
            val transaction = activity.supportFragmentManager.beginTransaction()
            val fragment = NoNetFragment()
            fragment.retry = onBtnClick
            transaction.replace(2131231349, fragment)
            transaction.commit()
        }
    }

    /** The novel feed's rows (DispatchHandler hands them over), shown as hot-list pages of three. */
    var dramas = ArrayList<LinkItem>()

    fun showResult(isForward: Boolean) {
        // Regroups dramas into pages of three and replaces storyHotPages; for example, 7 rows
        // become pages of 3, 3 and 1. storyHotPage keeps its current value.
        storyHotPages = ArrayList(splitIntoGroups(dramas))
        showHotPage(isForward)
    }

    // 显示下一页热搜
    @SuppressLint("SetTextI18n")
    fun showHotPage(isForward: Boolean) {
        // Shows the page at the current cursor and then, when isForward is true, advances the
        // cursor, wrapping from the last page to 0. With 3 pages and the cursor at 2, page 2 is
        // shown and the cursor becomes 0. An empty page list leaves the hot list as it was.
        if (mCurTabType == ContentType.DJ) {
            if (dramaHotPages.isEmpty()) {
                return
            }
            val adapter = mSearchHotListAdapter
            val pageTitles = dramaHotPages[dramaHotPage]
            adapter.run {
                items.clear()
                items.addAll(pageTitles)
                notifyDataSetChanged()
            }
            if (isForward) {
                if (dramaHotPage < dramaHotPages.size - 1) {
                    dramaHotPage++
                } else {
                    dramaHotPage = 0
                }
            }
            // Only the drama branch rebinds the marquee words.
            MarqueeView.bindWords(marqueeView, marqueeWords)
        } else {
            if (storyHotPages.isEmpty()) {
                return
            }
            val adapter = mSearchHotListAdapter
            val pageTitles = storyHotPages[storyHotPage]
            adapter.run {
                items.clear()
                items.addAll(pageTitles)
                notifyDataSetChanged()
            }
            if (isForward) {
                if (storyHotPage < storyHotPages.size - 1) {
                    storyHotPage++
                } else {
                    storyHotPage = 0
                }
            }
        }
    }

    companion object {
        /** Dramas and novels as the rows the lists show. */
        @JvmStatic
        fun toDramaItems(list: ArrayList<*>): ArrayList<LinkItem> = list.mapNotNullTo(ArrayList()) {
            // Any element that is neither a DJXDrama nor a NovStory is dropped, so [drama, "x",
            // story] yields two rows, in the same order.
            when (it) {
                is DJXDrama -> DramaMapper.mapDrama(DramaMapper(), it)
                is NovStory -> DramaMapper.mapStory(DramaMapper(), it)
                else -> null
            }
        }

        // 将列表按每 3 个一组拆分
        @JvmStatic
        fun <T> splitIntoGroups(originalList: ArrayList<T>): ArrayList<ArrayList<T>> {
            // An empty input returns an empty list.
            val list = ArrayList<ArrayList<T>>()
            var start = 0
            while (start < originalList.size) {
                val next = start + 3
                // end is clamped to the list size, so only the last group can be shorter than
                // three; for 7 items the ranges are 0 to 3, 3 to 6 and 6 to 7.
                val end = Math.min(next.toDouble(), originalList.size.toDouble()).toInt()
                // Each group is copied out of subList into its own ArrayList, so no group is a
                // view of originalList.
                list.add(ArrayList(originalList.subList(start, end)))
                start = next
            }
            return list
        }
    }

}
