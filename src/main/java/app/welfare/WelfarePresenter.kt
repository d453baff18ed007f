/*
 * Drives the welfare fragment's gold-task screen. bindFragment stores the fragment and subscribes
 * observers to the GoldTaskHelper live data, most of them tied to the fragment's view lifecycle.
 * It also attaches click listeners, built around this presenter, to the task buttons and cards.
 * Clicks and data changes come back into the presenter through those helper objects, which read
 * and write its public fields such as bonusCardPer, cardStatus and countdownText. A process-wide
 * instance in lazyInstance also gets the fragment and the reward dialog, and some paths go through
 * it instead of the receiver. bindFragment must run before any method that reads mFragment.
 */
package app.welfare

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldBaseData
import com.kq.bjmfdj.data.GoldBonusCardPer
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask101Per
import com.kq.bjmfdj.data.GoldTask103
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.ui.welfare.DailyBiAdapter
import com.kq.bjmfdj.ui.welfare.WelfareFragment
import app.adapter.CardClickCallback
import manager.AdManager
import app.callback.AdRequestHandler
import app.callback3.CardActions
import app.crash.util.CrashUtils
import app.dialog2.BonusCardDialog
import app.dialog2.GoldBonusExchangeDialog
import app.dialog2.RewardAdLoader
import app.dialog2.RewardDialog
import app.delegate.DispatchAdapter
import app.dispatch.DispatchHandler
import app.listener.ButtonClickListener
import app.observer.LiveDataObserver
import app.remote.GoldTaskHelper
import app.remote.postCallbackCollector
import app.remote.ViewModelHolder
import qa.Callback2
import app.welfare.factory.AppConfig
import app.welfare.WelfareUpdateLambda as WelfareDataHandler
import kotlinx.coroutines.launch

class WelfarePresenter {

    /**
     * Set by bindFragment; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mFragment: WelfareFragment
    var dataLoader: CardActions = CardActions()
    var tabIndex = 0
    var bonusTask: GoldTask101Per? = null
    var pendingTask: GoldTask101Per? = null
    var dialogHelper: ButtonClickListener? = null
    var clickHandler: WelfareClickListener2? = null
    var rewardDialog: RewardDialog? = null
    /**
     * The card last chosen in useBonusCard or bought in buyBonusCard; each overwrites it before
     * doing anything else.
     */
    var bonusCardPer: GoldBonusCardPer? = null
    var bonusCardDialog: BonusCardDialog? = null
    @JvmField var pending = false

    // The average card's status (task 114); a callback without one keeps the last.
    var cardStatus = 0

    // The watch-video day line (task 109): 1 accumulating, 2 claimable, 3 come back tomorrow.
    var dayLineState = 0

    // The task card's countdown text (hh:mm:ss), posted every second while countdownRunning and
    // until stopped is set.
    var stopped = false
    var countdownRunning = false
    val countdownText = MutableLiveData<String>()

    companion object {
        // Created on the first read of value and shared after that; bindFragment points it at the
        // newest fragment even when it is not the presenter being bound.
        val lazyInstance = lazy {
            WelfarePresenter()
        }

        // Hides the whole gold banner once both of its cards are gone
        @JvmStatic
        fun hideEmptyBanner(presenter: WelfarePresenter) {
            // binding!! throws when the fragment's view binding is null, so callers need the view
            // to exist.
            val binding = presenter.mFragment.binding!!
            if (binding.goldCardLayout.bonusCard.visibility == View.GONE && binding.goldCardLayout.extraCard.visibility == View.GONE) {
                // The banner is found through the activity's views, not through the fragment
                // binding.
                presenter.mFragment.requireActivity().findViewById<View>(R.id.task_ll_gold_banner).visibility = View.GONE
            }
        }

        // Hides the hint first and shows it again only when user info exists and the remaining
        // boost time is non-empty, so a null user or an empty time leaves it hidden.
        @JvmStatic
        fun updateGoldBoostHint(presenter: WelfarePresenter) {
            presenter.mFragment.binding!!.bonusHintLayout.hintContainer.visibility = View.GONE

            val userInfo = GoldTaskHelper.userInfo.value as UserInfoEntity?
            if (userInfo != null) {
                val boostTime = userInfo.getRemainingGoldRatioTime()
                if (boostTime.length > 0) {
                    presenter.mFragment.binding!!.bonusHintLayout.hintText.text =
                        String.format("金币加成卡生效中，剩余时间为%s", boostTime)
                    presenter.mFragment.binding!!.bonusHintLayout.hintContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Runs the refresh action stored in appConfig().binding when the fragment has a refresh
     * pending or no task list has arrived yet. With no action stored, nothing is refreshed;
     * bindFragment stores one at its end.
     */
    fun loadAndObserve() {
        val refreshEvent = AdManager.appConfig().binding
        if (refreshEvent != null) {
            if (mFragment.pendingRefresh || GoldTaskHelper.allTaskLive.value == null) {
                refreshEvent.invoke()
            }
        }

        // Bound to the view lifecycle, so LiveData drops this observer when the fragment view is
        // destroyed.
        AdManager.appConfig().loginEvents.observe(
            mFragment.viewLifecycleOwner,
            LiveDataObserver(4, WelfareDataHandler(this, 0))
        )
    }

    /**
     * Binds both this presenter and the shared lazyInstance to the fragment. The reward dialog is
     * created only on the shared instance, and handleDailyTask reaches it through lazyInstance.
     */
    fun bindFragment(fragment: WelfareFragment) {
        mFragment = fragment

        val adHelper = WelfarePresenter.lazyInstance.value
        adHelper.mFragment = fragment
        adHelper.rewardDialog = RewardDialog(fragment)
        // The flip-card dialog's "keep" claims the card's gold (103), its negative choice finishes the task.
        adHelper.rewardDialog?.listener = DispatchAdapter(7, adHelper)

        val holder = MealTaskTracker.instance
        val mainActivity = CrashUtils.getApplicationInstance().mainActivity
        if (mainActivity != null) {
            // Observed with the activity as owner rather than the view, so this observer outlives
            // the fragment view; it is not added while mainActivity is null.
            GoldTaskHelper.goldData.observe(mainActivity, LiveDataObserver(2, HolderEventObserver(holder, 0)))
        }

        dataLoader.attach(fragment)

        GoldTaskHelper.luckyTaskInfo.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareCardAction.LUCKY_CARD))
        GoldTaskHelper.task110Live.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareCardAction.LIAN_DAY_CARD))
        GoldTaskHelper.averageTask.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareCardAction.AVERAGE_CARD))

        // This case-0 listener is shared by the gold pack button and icon, the task102 binder, and
        // the task and bubble buttons, which wrap it in TaskClickListener.
        val dataHandler = WelfareClickListener2(this, 0)

        GoldTaskHelper.treasureTask.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareCardAction.TREASURE_CARD))

        // TaskClickListener cases 0 and 1 tell the task button apart from the bubble button; both
        // carry the shared case-0 listener.
        mFragment.binding!!.goldCardLayout.taskButton.setOnClickListener(TaskClickListener(this, dataHandler, 0))

        GoldTaskHelper.userMoneyLive.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareCardAction.USER_MONEY_CARD))

        mFragment.binding!!.taskLayout.stageCard.setOnClickListener(WelfareClickListener2(this, 2))

        GoldTaskHelper.orderTask.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareDataHandler(this, 7)))

        mFragment.binding!!.taskLayout.stageEntry.setOnClickListener(WelfareClickListener2(this, 3))

        GoldTaskHelper.bonusCards.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareCardAction.ADDITION_CARD))
        GoldTaskHelper.newUserTask.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareCardAction.NEW_USER_CARD))
        GoldTaskHelper.task109Live.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareCardAction.DAY_LINE_CARD))
        GoldTaskHelper.task111Data.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareCardAction.LIAN_FAN_CARD))

        mFragment.binding!!.taskLayout.bubbleButton.setOnClickListener(TaskClickListener(this, dataHandler, 1))

        GoldTaskHelper.userInfo.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareDataHandler(this, 1)))
        GoldTaskHelper.task107Data.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareDataHandler(this, 2)))

        // One listener serves both the button and the card body, so a tap anywhere on the bonus
        // card takes the same path.
        val bonusCardClick = WelfareClickListener2(this, 4)
        mFragment.binding!!.goldCardLayout.bonusCardButton.setOnClickListener(bonusCardClick)
        mFragment.binding!!.goldCardLayout.bonusCard.setOnClickListener(bonusCardClick)

        // The extra card's listener also goes to NewUserTaskBinder, which binds it for task108
        // data.
        val extraCardClick = WelfareClickListener2(this, 5)
        GoldTaskHelper.task108Data.observe(
            mFragment.viewLifecycleOwner,
            LiveDataObserver(4, NewUserTaskBinder(this, extraCardClick))
        )

        mFragment.binding!!.goldCardLayout.extraCardButton.setOnClickListener(extraCardClick)
        mFragment.binding!!.goldCardLayout.extraCard.setOnClickListener(extraCardClick)

        GoldTaskHelper.signInLive.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareDataHandler(this, 3)))

        // The title, the "more" link and every list item (through ForwardingFunction) all lead to
        // this one case-6 listener.
        val dailyClick = WelfareClickListener2(this, 6)
        mFragment.binding!!.taskLayout.dailyTitle.setOnClickListener(dailyClick)
        mFragment.binding!!.taskLayout.dailyMore.setOnClickListener(dailyClick)

        // The cast throws when the daily list has no adapter or has one of another type.
        val dailyAdapter = mFragment.binding!!.taskLayout.dailyList.adapter as DailyBiAdapter
        dailyAdapter.onItemClick = ForwardingFunction(0, dailyClick)

        GoldTaskHelper.durationLive.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, WelfareDataHandler(this, 4)))
        GoldTaskHelper.task101Data.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, DailyTaskBinder(this)))

        mFragment.binding!!.taskLayout.goldPackButton.setOnClickListener(dataHandler)
        mFragment.binding!!.taskLayout.goldPackIcon.setOnClickListener(dataHandler)

        GoldTaskHelper.task102Data.observe(
            mFragment.viewLifecycleOwner,
            LiveDataObserver(4, TaskStateBinder(0, this, dataHandler))
        )

        // Without a turn-card adapter, no card click callback is set.
        val turnCardAdapter = mFragment.turnCardAdapter
        if (turnCardAdapter != null) {
            turnCardAdapter.onCardClick = CardClickCallback(6, this)
        }

        mFragment.binding!!.taskLayout.turnCardButton.setOnClickListener(WelfareClickListener2(this, 7))

        // handleDailyTask reads the current value of this same cardTask live data.
        GoldTaskHelper.cardTask.observe(mFragment.viewLifecycleOwner, LiveDataObserver(4, TaskResultHandler(this)))

        MealTaskTracker.instance.statusLiveData.observe(
            mFragment.viewLifecycleOwner,
            LiveDataObserver(4, WelfareDataHandler(this, 5))
        )

        // The shared instance's countdownText, not this presenter's, feeds WelfareDataHandler case
        // 6.
        WelfarePresenter.lazyInstance.value.countdownText.observe(
            mFragment.viewLifecycleOwner,
            LiveDataObserver(4, WelfareDataHandler(this, 6))
        )

        // This single page request is shared by both ad observers, MealTaskTracker's data source
        // and the repository callback below.
        val pageRequest = GoldTaskCountdown.current()

        // Each ad observer reads mainActivity again and is skipped when it is null; both are bound
        // to the fragment view.
        val configActivity = CrashUtils.getApplicationInstance().mainActivity
        if (configActivity != null) {
            GoldTaskHelper.goldTask105.observe(mFragment.viewLifecycleOwner, LiveDataObserver(3, TaskCountdownLambda(pageRequest, 0)))
        }

        MealTaskTracker.instance.dataSource = AdRequestHandler(1, pageRequest)

        val contentActivity = CrashUtils.getApplicationInstance().mainActivity
        if (contentActivity != null) {
            GoldTaskHelper.adGoldLive.observe(mFragment.viewLifecycleOwner, LiveDataObserver(3, TaskCountdownLambda(pageRequest, 1)))
        }

        pageRequest.repository.setCallback(null, Callback2(4, pageRequest))

        val appConfig = AdManager.appConfig()
        // Stored last; loadAndObserve later invokes whatever action is stored here.
        appConfig.binding = WelfareRefreshAction(this)
    }

    /** Asks the server for every task of the centre again. */
    fun refresh() {
        mFragment.refreshTasks()
    }

    /** Keeps the chosen bonus card and shows its exchange dialog; logged out, login opens. */
    fun useBonusCard(card: GoldBonusCardPer) {
        // When requireLogin reports true, bonusCardPer keeps its old value and no dialog opens.
        if (AdManager.appConfig().requireLogin()) return
        bonusCardPer = card
        val exchange = GoldBonusExchangeDialog(mFragment.requireContext())
        exchange.cardInfo = card
        exchange.binding = ViewDataBinding2(this)
        // Kept on the fragment as its current dialog before it is shown.
        mFragment.dialog = exchange
        exchange.show()
    }

    /** Buys the card chosen in the exchange dialog; once bought, its dialog shows and the balance is asked for again. */
    fun buyBonusCard(card: GoldBonusCardPer) {
        bonusCardPer = card
        // The result is nullable, and only an explicit true counts as bought, so false or null
        // leaves the dialog and the balance untouched.
        GoldTaskHelper.runBuyCard(ViewModelHolder.viewModel, card.id) { bought ->
            if (bought == true) {
                DispatchHandler(6, this).onChanged(card)
                GoldTaskHelper.runDoubleModel(ViewModelHolder.viewModel)
            }
        }
    }

    /** Plays the reward video of the current gold task through the welfare page's reward-ad loader. */
    fun showAd() {
        // The loader comes from FACTORY rather than being created here, so its fragment and ready
        // flag are set on every call before showRewardAd.
        val loader = RewardAdLoader.FACTORY.value
        loader.mFragment = mFragment
        loader.ready = true
        loader.showRewardAd()
    }

    /** Shows the reward dialog for a claimed gold task. */
    fun handleGoldTask(data: GoldBaseData) {
        // With no reward dialog, both safe calls do nothing; only the shared instance gets a
        // dialog in bindFragment.
        rewardDialog?.goldData = data
        rewardDialog?.show()
    }

    /**
     * Handles a tap on the flip card. A schedule of 0, or any unclaimed digit unlocked by an ad,
     * starts postCallbackCollector in the view-model scope; otherwise the shared presenter shows
     * the reward dialog for the card task. A missing card task, detail or card detail makes it do
     * nothing.
     */
    fun handleDailyTask() {
        // Nothing is done while an ad is on screen, so a tap during it cannot start a second
        // task.
        if (AdManager.getInstance().isShowing()) {
            return
        }

        val turnCardAdapter = mFragment.turnCardAdapter
        // A missing adapter does not block the tap; only an adapter with flipping turned off does.
        if (turnCardAdapter != null && !turnCardAdapter.flipEnabled) {
            return
        }

        val cardTaskLive = GoldTaskHelper.cardTask
        // The cast lets null through to the check below; a value of another type would throw.
        val value = cardTaskLive.value as GoldTask<*>?
        if (value != null) {
            val detail = value.detail as GoldTask103?
            if (detail != null) {
                // A schedule of 0 takes the collector path at once, without looking at the digits.
                if (detail.schedule == 0) {
                    val viewModel = ViewModelHolder.viewModel
                    val callback = ViewDataBinding2(this)
                    // Launched in viewModelScope, so it is cancelled when that view model is
                    // cleared.
                    viewModel.viewModelScope.launch { postCallbackCollector(viewModel, callback) }
                } else {
                    val cardDetail = detail.detail
                    if (cardDetail != null) {
                        // Any unclaimed digit of the card that is unlocked by an ad
                        val check = cardDetail.thousands?.let { task ->
                            task.status == 0 && task.is_ad
                        } == true ||
                            cardDetail.hundreds?.let { task ->
                                task.status == 0 && task.is_ad
                            } == true ||
                            cardDetail.tens?.let { task ->
                                task.status == 0 && task.is_ad
                            } == true
                        // Example: thousands claimed and hundreds at status 0 with is_ad true
                        // gives true and starts the collector; if every digit is claimed, has
                        // is_ad false or is null, the result is false and the reward dialog opens.
                        if (check) {
                            val viewModel = ViewModelHolder.viewModel
                            val callback = ViewDataBinding2(this)
                            viewModel.viewModelScope.launch { postCallbackCollector(viewModel, callback) }
                        } else {
                            val adHelper = WelfarePresenter.lazyInstance.value
                            // Reads the live value again rather than the local one and passes it
                            // to the shared instance, whose rewardDialog was set in bindFragment;
                            // the cast throws if that value is not a GoldBaseData.
                            adHelper.handleGoldTask(cardTaskLive.value!! as GoldBaseData)
                        }
                    }
                }
            }
        }
    }
}
