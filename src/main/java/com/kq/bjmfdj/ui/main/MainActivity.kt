/*
 * Hosts the app's five-tab main screen: one instance of each tab fragment lives in a single
 * container, and tabs are changed by hiding and showing them rather than replacing them. switchTab
 * is the single path for changing tabs. It updates icons, bar colours, ad visibility and the
 * floating-widget mode, then records currentTab, which onResume and onMessageEvent read to decide
 * what to restyle or refresh. onCreate must run first, because it resolves the bar colours, builds
 * or recovers the fragments and registers with the application, NetMonitor and EventBus, which
 * onDestroy later undoes. EventBus messages keyed by an integer code drive login-state changes and
 * refreshes across the tabs.
 */
package com.kq.bjmfdj.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity
import com.kq.bjmfdj.data.AdBean
import com.kq.bjmfdj.databinding.ActivityMainBinding
import com.kq.bjmfdj.ui.home.HomeFragment
import com.kq.bjmfdj.ui.my.MyFragment
import com.kq.bjmfdj.ui.search.SearchActivity
import com.kq.bjmfdj.ui.story.StoryFragment
import com.kq.bjmfdj.ui.theater.TheaterFragment
import com.kq.bjmfdj.ui.welfare.WelfareFragment
import com.kq.bjmfdj.utils.MessageEvent
import com.kq.bjmfdj.utils.UserSPUtils
import com.kq.bjmfdj.utils.net.NetMonitor
import app.countdown.GoldFloatController
import app.crash.util.AppUtils.getUserCode
import app.crypto.SdkUtils
import app.helper.CalendarHelper
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.welfare.factory.LoginEvent
import app.melnenia.MelneNiaListener
import dialog.LoginErrorAction
import login.LoginManager
import mainui.DeviceMode
import mainui.FloatManager
import mainui.NetworkObserver
import ads.AppConfig
import ads.ContentType
import manager.MainController
import manager.PlayerState
import manager.ServerStatusManager
import notice.NotifyManager
import observer.NetworkCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.promo.ActivityHolder
import upgrade.BackPressTimer
import app.update.UpgradeManager
import viewmodel.recordInstall
import viewmodel.refreshGold
import viewmodel.refreshSignIn
import viewmodel.refreshTasks
import viewmodel.requestServerStatusOnce
import java.io.File

class MainActivity : BaseActivity(), MelneNiaListener, ActivityHolder, NetworkCallback {

    companion object {
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }

        /** Whether the main screen is up (the application holds it from onCreate to onDestroy). */
        val isActivityAlive: Boolean
            get() = GnApplication.instance.mainActivity != null
    }

    private lateinit var binding: ActivityMainBinding
    /**
     * Bar colours are resolved once in onCreate and read by applyBarStyle; before onCreate they
     * are 0, which is a fully transparent colour.
     */
    private var whiteColor = 0
    private var primaryColor = 0
    private var lightColor = 0
    /**
     * Status bar height in pixels from SdkUtils, set in onCreate; it is public and not read
     * elsewhere in this class.
     */
    var windowInset = 0

    private lateinit var mHomeFragment: HomeFragment
    lateinit var mTheaterFragment: TheaterFragment
    private lateinit var mStoryFragment: StoryFragment
    lateinit var mWelfareFragment: WelfareFragment
    lateinit var mMyFragment: MyFragment
    /**
     * Index of the shown tab, matching the click listeners: 0 home, 1 theater, 2 story, 3 welfare,
     * 4 my. onCreate moves it to 1 straight away.
     */
    private var currentTab = 0
    var visibleFlag = true
    /**
     * A single observer instance, so the object added to NetMonitor in onCreate is the same one
     * removed in onDestroy.
     */
    private val networkObserver = NetworkObserver(this)
    /**
     * Created lazily on the first back press and restarted on every press.
     */
    private var backPressTimer: BackPressTimer? = null
    /**
     * Incremented on each back press; reaching 2 exits. Nothing in this class resets it.
     */
    var backPressCount = 0
    /**
     * Set by event 4 and cleared by event 3. While it is true, entering tab 1, 3 or 4 refreshes
     * that tab's fragment first.
     */
    private var devLoginActive = false
    /**
     * Set to true by event 8; not read in this class.
     */
    var pendingRefresh = false
    /**
     * Read by switchTab(3) to fill the welfare info; null leads to empty info.
     */
    var adBean: AdBean? = null
    var tabItemType: LoginErrorAction? = null

    /**
     * Restyles the system bars and tab bar. Home passes (true, false): bottomColor is lightColor,
     * the navigation bar gets it, the flags become 0 so the status bar icons are light, and the
     * tab bar turns F7F7F7. Welfare passes (false, true): the navigation bar is forced to white,
     * the light-status-bar flag gives dark icons, and the tab bar is white. Assigning
     * systemUiVisibility replaces all flags at once.
     */
    fun applyBarStyle(isLightText: Boolean, isWelfareOrMy: Boolean) {
        val bottomColor = if (isWelfareOrMy) primaryColor else if (isLightText) lightColor else whiteColor
        window.statusBarColor = getColor(R.color.transparent)
        window.navigationBarColor = if (isWelfareOrMy) whiteColor else bottomColor
        window.decorView.systemUiVisibility = if (isLightText) 0 else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding.tabBar.setBackgroundColor(getColor(if (isLightText) R.color.color_F7F7F7 else android.R.color.white))

        val textColor = if (isLightText) R.color.color_666666 else R.color.color_333333
        val tabTextColorStateList = AppCompatResources.getColorStateList(this, textColor)

        val iconTint = if (isLightText) R.color.color_00FF00 else R.color.tab_icon_tint
        // All five tabs get identical tint and text lists, so differences between tabs come only
        // from the drawables and isSelected flags that switchTab sets.
        ImageViewCompat.setImageTintList(binding.ivHome, AppCompatResources.getColorStateList(this, iconTint)); binding.tvHome.setTextColor(tabTextColorStateList)
        ImageViewCompat.setImageTintList(binding.ivTheater, AppCompatResources.getColorStateList(this, iconTint)); binding.tvTheater.setTextColor(tabTextColorStateList)
        ImageViewCompat.setImageTintList(binding.ivStory, AppCompatResources.getColorStateList(this, iconTint)); binding.tvStory.setTextColor(tabTextColorStateList)
        ImageViewCompat.setImageTintList(binding.ivWelfare, AppCompatResources.getColorStateList(this, iconTint)); binding.tvWelfare.setTextColor(tabTextColorStateList)
        ImageViewCompat.setImageTintList(binding.ivMy, AppCompatResources.getColorStateList(this, iconTint)); binding.tvMy.setTextColor(tabTextColorStateList)
    }

    fun setTabBarHidden(hidden: Boolean) {
        binding.tabBar.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * Two-press exit. The first press moves the count from 0 to 1 and shows a toast. The second
     * press (1 to 2) calls finishAll, submits device info with the true flag, then lets the
     * default back handling close this activity. The timer is cancelled before each restart, so
     * only one countdown is pending.
     */
    override fun onBackPressed() {
        if (backPressTimer == null) {
            backPressTimer = BackPressTimer(this)
        }
        backPressTimer?.cancel()
        backPressTimer?.start()
        if (++backPressCount >= 2) {
            GnApplication.activityManager.finishAll()
            ViewModelHolder.viewModel.submitMap(CalendarHelper.collectDeviceInfo(this, false), true)
            super.onBackPressed()
        } else {
            Toast.makeText(this, R.string.press_again_exit, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before any other setup lets isActivityAlive and GnApplication lookups see
        // this activity during the rest of onCreate.
        GnApplication.instance.mainActivity = this
        whiteColor = getColor(R.color.white)
        primaryColor = getColor(R.color.color_FFB906)
        lightColor = getColor(R.color.color_F7F7F7)
        binding = ActivityMainBinding.inflate(layoutInflater)
        windowInset = SdkUtils.getStatusBarHeight(this)
        GoldFloatController.lazyState.value.attach(this)
        AppConfig.lazyInstance.attach(this)
        FloatManager.instance.init(this)
        setContentView(binding.root)
        // On a fresh start, all five fragments are added in one transaction under fixed tags, and
        // every one except the theater fragment is hidden. After a restore, the FragmentManager
        // re-adds them itself, so they are looked up by the same tags; creating them again would
        // stack duplicates in the container.
        if (savedInstanceState == null) {
            mHomeFragment = HomeFragment()
            mTheaterFragment = TheaterFragment()
            mStoryFragment = StoryFragment()
            mWelfareFragment = WelfareFragment()
            mMyFragment = MyFragment()
            supportFragmentManager.beginTransaction().add(R.id.fragment_layout, mHomeFragment, "HomeFragment").add(R.id.fragment_layout, mTheaterFragment, "TheaterFragment").add(R.id.fragment_layout, mStoryFragment, "StoryFragment").add(R.id.fragment_layout, mWelfareFragment, "WelfareFragment").add(R.id.fragment_layout, mMyFragment, "MyFragment").hide(mHomeFragment).hide(mStoryFragment).hide(mWelfareFragment).hide(mMyFragment).commit()
        } else {
            // Each lateinit field is assigned only when its tag is found, yet switchTab and the
            // event handlers read all five.
            supportFragmentManager.findFragmentByTag("HomeFragment")?.let { mHomeFragment = it as HomeFragment }
            supportFragmentManager.findFragmentByTag("TheaterFragment")?.let { mTheaterFragment = it as TheaterFragment }
            supportFragmentManager.findFragmentByTag("StoryFragment")?.let { mStoryFragment = it as StoryFragment }
            supportFragmentManager.findFragmentByTag("WelfareFragment")?.let { mWelfareFragment = it as WelfareFragment }
            supportFragmentManager.findFragmentByTag("MyFragment")?.let { mMyFragment = it as MyFragment }
        }
        // The story tab is hidden from the bar, but index 2 can still be reached through selectTab
        // or a direct switchTab call.
        binding.tabStory.visibility = View.GONE
        binding.tabHome.setOnClickListener { switchTab(0) }
        binding.tabTheater.setOnClickListener { switchTab(1) }
        binding.tabStory.setOnClickListener { switchTab(2) }
        binding.tabWelfare.setOnClickListener { switchTab(3) }
        binding.tabMy.setOnClickListener { switchTab(4) }
        // Starting on the theater tab also sets currentTab to 1 and the float mode to JC.
        switchTab(1)
        MainController.instance.init(this)
        val installParams = CalendarHelper.collectDeviceInfo(this, false)
        // If the install was already recorded, only the code entry of the device-info map is
        // checked. On first run, the install time is saved first and the whole map is sent. A
        // missing code entry turns into the text "null" through toString.
        if (UserSPUtils.isRecodeInstall()) {
            ViewModelHolder.viewModel.checkCode(installParams["code"].toString(), this, true)
        } else {
            UserSPUtils.saveInstallTime()
            ViewModelHolder.viewModel.recordInstall(installParams, this)
        }
        // NetMonitor is initialised with the application context; only the observer is tied to
        // this activity's lifetime.
        NetMonitor.getInstance().init(GnApplication.instance)
        NetMonitor.getInstance().addObserver(networkObserver)
        val upgradeManager = UpgradeManager.getInstance()
        upgradeManager.init("http://update.example")

        // Downloads go to the app-specific external Documents folder when external storage is
        // mounted, otherwise to internal files. Both paths end with a separator, so a file name
        // can be appended directly.
        val downloadDir = if (Environment.getExternalStorageState() == "mounted") {
            getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.absolutePath + File.separator
        } else {
            filesDir.path + File.separator
        }
        upgradeManager.config.init(this, downloadDir)
        upgradeManager.setCallback(this) { }
        UpgradeManager.getInstance().prepare()
        // Relaunched from the launcher while a task already exists
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // finish() only schedules teardown, so the rest of onCreate still runs for this
            // instance.
            finish()
        }
        UpgradeManager.getInstance().setCallback(this) { }
        UpgradeManager.getInstance().checkUpdate(this, false)

        // Lets content draw behind the status bar; windowInset holds the height needed to offset
        // it.
        binding.mainLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // EventBus is registered last, so onMessageEvent receives nothing before the fragments and
        // controllers are set up.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering from EventBus and NetMonitor avoids deliveries to a destroyed activity and
        // keeps it from leaking.
        EventBus.getDefault().unregister(this)
        NetMonitor.getInstance().deleteObserver(networkObserver)
        // The application reference is cleared only if it still points here, so a newer
        // MainActivity created before this one is destroyed keeps its registration.
        if (GnApplication.instance.mainActivity === this) {
            GnApplication.instance.mainActivity = null
        }
        FloatManager.instance.switchMode(DeviceMode.None)
        NotifyManager.instance.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While the tab bar is hidden through setTabBarHidden(true), back restores it and ends
        // MyFragment editing. Returning true consumes the key, so onBackPressed and its exit
        // counter are not reached.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK && binding.tabBar.visibility == View.GONE) {
            binding.tabBar.visibility = View.VISIBLE
            mMyFragment.setEditing(false)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0) {
            for (result in grantResults) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the bar style from currentTab on every return: tab 0 gets the light style, tab
        // 3 the welfare style, and all others the default.
        when (currentTab) {
            0 -> applyBarStyle(isLightText = true, isWelfareOrMy = false)
            3 -> applyBarStyle(isLightText = false, isWelfareOrMy = true)
            else -> applyBarStyle(isLightText = false, isWelfareOrMy = false)
        }

        val loginManager = LoginManager.instance
        val viewModel = ViewModelHolder.viewModel
        // Index query 105 runs, and the gold float resumes in DJPlay mode, only when the view
        // model is ready or loading; this pairs with the unconditional pause in onPause.
        if (viewModel.isReady || viewModel.isLoading.value == true) {
            GoldTaskHelper.runIndexQuery(viewModel, 105)
            val floatManager = FloatManager.instance
            if (floatManager.mode == DeviceMode.DJPlay) {
                floatManager.goldFloat.resume()
            }
        }

        // A value of -1 means no request. The LoginManager tab is applied first and jumpTab
        // second, so if both are set the jumpTab one ends up shown. Each is reset to -1 so it
        // fires once. The first goes through the application reference; if that is null nothing
        // switches, but the tab is still reset.
        val pendingTab = loginManager.pendingTab
        if (pendingTab > -1) {
            GnApplication.instance.mainActivity?.switchTab(pendingTab)
            loginManager.pendingTab = -1
        }

        val jumpTab = GnApplication.jumpTab
        if (jumpTab != -1) {
            switchTab(jumpTab)
            GnApplication.jumpTab = -1
        }
    }

    fun selectTab(tabItem: ContentType) {
        // DJ maps to theater (1); every other ContentType maps to story (2).
        if (tabItem == ContentType.DJ) {
            switchTab(1)
        } else {
            switchTab(2)
        }
    }

    /**
     * Dispatches on event.what and ignores unlisted codes. Most branches touch the lateinit
     * fragments, which is why registration at the end of onCreate matters.
     */
    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        Log.i("zwt", "  onMessageEvent what =" + event.what)
        when (event.what) {
            // Code 11 reacts according to the foreground activity. On this screen, the theater
            // list retries only if it is the current tab. On SearchActivity, its fragment, if
            // present, shows the no-network state.
            11 -> {
                val currentActivity: Activity? = GnApplication.currentActivity()
                if (currentActivity != null) {
                    if (currentActivity is MainActivity) {
                        if (this.currentTab == 1) {
                            mTheaterFragment.retryLoad()
                        }
                    } else if (currentActivity is SearchActivity) {
                        val fragment = currentActivity.fragment
                        fragment?.showNoNet()
                    }
                }
            }
            // Code 3 switches to UserLogin: it clears devLoginActive and refreshes theater and
            // welfare. When welfare is visible, it also passes on whether the dialog is showing,
            // or null if there is no dialog.
            3 -> {
                devLoginActive = false
                mTheaterFragment.refreshData()
                LoginManager.instance.setLogin(LoginEvent.UserLogin)
                mWelfareFragment.refreshData(true)
                GoldTaskHelper.runDoubleModel(ViewModelHolder.viewModel)
                if (this.currentTab == 3) {
                    val welfareFragment = mWelfareFragment
                    val dialog = mWelfareFragment.dialog
                    welfareFragment.onDialogStateChanged(dialog?.isShowing)
                }
            }
            // Code 4 switches to DevLogin and refreshes only the visible tab. The other tabs
            // refresh when next entered, because devLoginActive is now true.
            4 -> {
                devLoginActive = true
                LoginManager.instance.setLogin(LoginEvent.DevLogin)
                Log.i("zwt", "  onMessageEvent selectFragmentPosition =" + this.currentTab)

                when (this.currentTab) {
                    1 -> mTheaterFragment.refreshData()
                    3 -> mWelfareFragment.refreshData(false)
                    4 -> mMyFragment.reload()
                }
            }
            6 -> {
                ViewModelHolder.viewModel.requestCode(getUserCode(this), this, false) { }
            }
            // Code 9 always notifies the welfare fragment. Gold, sign-in and task data refresh
            // only under UserLogin, not DevLogin.
            9 -> {
                mWelfareFragment.onRewardComplete()
                if (LoginManager.instance.login == LoginEvent.UserLogin) {
                    val viewModel = ViewModelHolder.viewModel
                    viewModel.refreshGold()
                    viewModel.refreshSignIn()
                    viewModel.refreshTasks()
                }
            }
            12 -> {
                ViewModelHolder.viewModel.requestServerStatusOnce()
                ServerStatusManager.instance.handleEvent("EVENT_SERVER_ERROR", this, false)
            }
            // Code 8 sets pendingRefresh, notifies the theater fragment, runs index query 116 and
            // then moves to the welfare tab.
            8 -> {
                pendingRefresh = true
                mTheaterFragment.onWelfareJump()
                GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, 116)
                this.switchTab(3)
            }
        }
    }

    override fun finish() {
        Log.d("TAG", "finish() 被调用，调用栈：")
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the gold float whatever the mode; onResume resumes it only in DJPlay mode.
        FloatManager.instance.goldFloat.pause()
    }

    fun setBannerVisible(visible: Boolean) {
        if (visible) {
            binding.bannerLayout.visibility = View.VISIBLE
        } else {
            binding.bannerLayout.visibility = View.GONE
        }
    }

    fun showFragment(fragment: Fragment) {
        // Hides all five fragments and shows the target in one transaction. Operations run in
        // order, so the target ends up shown even though it was hidden first. commit is
        // asynchronous, so the swap lands on a later main-thread pass.
        supportFragmentManager.beginTransaction().hide(mHomeFragment).hide(mTheaterFragment).hide(mStoryFragment).hide(mWelfareFragment).hide(mMyFragment).show(fragment).commit()
    }

    /**
     * Resets every icon to its unselected drawable, then the chosen branch sets its own drawable,
     * bar style, fragment, ad visibility and float mode. currentTab and the isSelected flags are
     * written after the branch, so code inside a branch still sees the previous tab. An index
     * outside 0..4 resets all icons, selects no tab and still stores the index.
     */
    fun switchTab(index: Int) {
        binding.ivHome.setImageResource(R.drawable.bjmfdj)
        binding.ivTheater.setImageResource(R.drawable.djfl)
        binding.ivStory.setImageResource(R.drawable.djwl)
        binding.ivWelfare.setImageResource(R.drawable.wfl)
        binding.ivMy.setImageResource(R.drawable.wode)
        when (index) {
            0 -> {
                showFragment(mHomeFragment)
                binding.ivHome.setImageResource(R.drawable.bjmfdj4)
                applyBarStyle(isLightText = true, isWelfareOrMy = false)
                val mainController = MainController.instance
                mainController.loadAd(mainController.homeAdView, R.id.home_ad_container)
                mainController.setAdVisible(true)
                mTheaterFragment.onTabLeave()
                FloatManager.instance.switchMode(DeviceMode.DJPlay)
            }
            1 -> {
                // After event 4, entering the theater tab refreshes its data before it is shown.
                if (devLoginActive) {
                    mTheaterFragment.refreshData()
                }
                binding.ivTheater.setImageResource(R.drawable.cpu)
                applyBarStyle(isLightText = false, isWelfareOrMy = false)
                showFragment(mTheaterFragment)
                MainController.instance.setAdVisible(false)
                FloatManager.instance.switchMode(DeviceMode.JC)
            }
            2 -> {
                binding.ivStory.setImageResource(R.drawable.wll)
                showFragment(mStoryFragment)
                val mainController = MainController.instance
                mainController.loadAd(null, R.id.story_ad_container)
                mainController.bindStoryAdClick()
                mainController.setAdVisible(false)
                applyBarStyle(isLightText = false, isWelfareOrMy = false)
                mTheaterFragment.onTabLeave()
                FloatManager.instance.switchMode(DeviceMode.None)
            }
            3 -> {
                if (devLoginActive) {
                    mWelfareFragment.refreshData(false)
                }
                binding.ivWelfare.setImageResource(R.drawable.wfll)
                applyBarStyle(isLightText = false, isWelfareOrMy = true)
                showFragment(mWelfareFragment)
                PlayerState.instance.refresh()
                mWelfareFragment.loadFeedAd()
                MainController.instance.setAdVisible(false)
                // With adBean present and welfare true, the detail value and time bucket are sent
                // as strings, and a null detail becomes the text "null". In every other case,
                // empty strings and false are sent.
                if (adBean != null) {
                    if (this.adBean!!.welfare) {
                        val welfareFragment = mWelfareFragment
                        welfareFragment.setWelfareInfo(this.adBean?.welfare_detail?.value.toString(), this.adBean?.welfare_detail?.time_bucket.toString(), true)
                    } else {
                        mWelfareFragment.setWelfareInfo("", "", false)
                    }
                } else {
                    mWelfareFragment.setWelfareInfo("", "", false)
                }
                mTheaterFragment.onTabLeave()
                FloatManager.instance.switchMode(DeviceMode.BX)
                // The welfare fragment gets the current dialog state on every entry, as with event
                // 3.
                val welfareFragment = mWelfareFragment
                val dialog = mWelfareFragment.dialog
                welfareFragment.onDialogStateChanged(dialog?.isShowing)
            }
            4 -> {
                if (devLoginActive) {
                    mMyFragment.reload()
                }
                binding.ivMy.setImageResource(R.drawable.woo)
                applyBarStyle(isLightText = false, isWelfareOrMy = false)
                showFragment(mMyFragment)
                MainController.instance.setAdVisible(false)
                mTheaterFragment.onTabLeave()
                mMyFragment.refreshLoginState()
                // refreshLoginState runs before reload, so the reload sees the current login
                // state.
                mMyFragment.reload()
                FloatManager.instance.switchMode(DeviceMode.JC)
            }
        }
        currentTab = index
        binding.tabHome.isSelected = index == 0
        binding.tabTheater.isSelected = index == 1
        binding.tabStory.isSelected = index == 2
        binding.tabWelfare.isSelected = index == 3
        binding.tabMy.isSelected = index == 4
    }
}
