/*
 * Runs one of many small deferred tasks on the single object passed as taskArg, picked by
 * taskType, so one Runnable class can be posted to handlers and executors for many callers. Most
 * branches cast taskArg and forward to one call, and several reach private library members by
 * reflection. The longer branches hold their own logic. They are a meal-slot countdown that loops
 * every second, a media folder scan that reports to a Handler, a download scheduling pass that
 * starts pending downloads or backs off, and a visibility switch for three floating views.
 * Branches share no state, and each run reads only the two constructor fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.constraintlayout.helper.widget

import adsupport.AdManager
import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.Fragment
import androidx.room.InvalidationTracker
import ads.ContentType
import app.crash.util.AppUtils
import app.callback.DramaPayload
import app.countdown.CountdownTagInfo
import app.countdown.EasyCountdown
import app.countdown.FloatVisibilityTask
import app.countdown.TagInfo
import app.fetch.EventDispatcher
import app.promo.PromoConfig
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.welfare.GetStatus
import app.welfare.MealTaskTracker
import com.bytedance.sdk.djx.proguard2.home.b
import com.bytedance.sdk.djx.proguard2.home.g
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.color.utilities.p_2
import com.google.android.material.motion.MaterialBackOrchestrator
import com.kq.bjmfdj.data.GoldTask104Per
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageListAdapter
import com.kq.bjmfdj.ui.my.GnDramaListPageAdapter
import com.kq.bjmfdj.ui.my.GnDramaListPageFragment
import com.kq.bjmfdj.ui.norsaVik.NorsaVikFragment
import com.kq.bjmfdj.ui.welfare.WelfareFragment
import com.kq.bjmfdj.ui.welfare.order.OrderTaskFragment
import com.luck.picture.lib.PicturePlayAudioActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.permission.PermissionFragment
import com.ss.ttvideoengine.TTVideoEngineMonitor
import com.ss.ttvideoengine.TTVideoEnginePool
import com.ss.ttvideoengine.log.ContentDataReporter
import com.ss.ttvideoengine.log.VideoEventLoggerV2
import com.ss.ttvideoengine.preRender.PreRenderController
import com.ss.ttvideoengine.preRender.TimerDefault
import com.ss.ttvideoengine.strategy.utils.BufferCheckUtil
import com.ss.ttvideoengine.utils.DisplayMode
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.database.DownloadInfo
import com.yy.mobile.rollingtextview.RollingTextView
import download.fetch.DramaEnterListener
import downloaddb.DownloadDatabase
import downloadcore.DownloadCoordinator as DownloadManager
import com.tonyodev.fetch2.DownloadError
import fetch.NetworkPolicy
import java.time.LocalTime
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import device.CpuInfo
import util.NetworkUtils
import picture.select.FolderLoadHandler

/**
 * taskType selects the branch in run. taskArg must be of the type that branch casts to, or run
 * throws ClassCastException. Null gets through the cast only in branches that cast to a nullable
 * type.
 */
class a_2(@JvmField val taskType: Int, @JvmField val taskArg: Any?) : Runnable {
  override fun run() {
    // Any taskType outside 0 to 28 falls to the else branch, which treats taskArg as the audio
    // player activity.
    when (taskType) {
      0 -> {
        // The carousel's update runnable, which the library keeps private.
        Carousel::class.java.getDeclaredMethod("lambda\$updateItems\$0").apply { isAccessible = true }.invoke(taskArg as Carousel)
      }
      1 -> {
        // The target method is static, so invoke gets a null receiver and the list as its only
        // argument.
        DefaultSpecialEffectsController::class.java.getDeclaredMethod("startTransitions\$lambda\$11", ArrayList::class.java)
            .apply { isAccessible = true }.invoke(null, taskArg as ArrayList<*>?)
      }
      2 -> {
        // Calls the fragment's private lambda by reflection on the given instance.
        Fragment::class.java.getDeclaredMethod("lambda\$performCreateView\$0").apply { isAccessible = true }.invoke(taskArg as Fragment)
      }
      3 -> {
        (taskArg as InvalidationTracker).onAutoCloseCallback()
      }
      4 -> {
        val mealTaskTracker: MealTaskTracker = taskArg as MealTaskTracker
        // The loop has no exit of its own. It ends only if something throws, such as Thread.sleep
        // on interrupt, a failed parse or a failed null assertion, so it holds its thread for
        // good.
        while (true) {
          // dataSource is run before each pass, so currentMeal may change between passes. With no
          // current meal, a pass only sleeps.
          mealTaskTracker.dataSource?.invoke()
          mealTaskTracker.currentMeal?.let { meal ->
            val endHour = Integer.parseInt((meal.value as GoldTask104Per?)!!.end)
            val hour = LocalTime.now().hour
            val statusLiveData = mealTaskTracker.statusLiveData
            // A slot is over only once the current hour is past its end hour. With end 13 the slot
            // still counts at 13:59 and is passed at 14:00.
            if (endHour < hour) {
              // Only a finished slot with status 4 is kept as lastMeal and made claimable. Either
              // way the tracker moves on to the next node, and a null next leaves no current meal.
              if ((meal.value as GoldTask104Per?)!!.status == 4) {
                mealTaskTracker.state = GetStatus.CanGetLast
                mealTaskTracker.lastMeal = meal
                // An empty string on statusLiveData marks a state change, as distinct from the
                // countdown text posted below.
                statusLiveData.postValue("")
              }
              mealTaskTracker.currentMeal = mealTaskTracker.currentMeal!!.next as DramaPayload?
            } else {
              // hoursLeft is the whole hours until the start hour minus one, and minutes and
              // seconds count down to the next full hour. At 10:15:20 with start 12 this gives 1,
              // 44 and 39, shown as 01:44:39. Each LocalTime.now() is a separate read.
              var hoursLeft = Integer.parseInt((meal.value as GoldTask104Per?)!!.start) - LocalTime.now().hour - 1
              val minutesLeft = 59 - LocalTime.now().minute
              val secondsLeft = 59 - LocalTime.now().second
              // A negative hoursLeft means the start hour has come. A slot with status 1 then
              // becomes claimable, posting only when the state actually changes.
              if (hoursLeft < 0) {
                if ((meal.value as GoldTask104Per?)!!.status == 1 && mealTaskTracker.state != GetStatus.CanGetCur) {
                  mealTaskTracker.state = GetStatus.CanGetCur
                  statusLiveData.postValue("")
                }
              } else if (mealTaskTracker.state != GetStatus.CanGetLast && mealTaskTracker.state != GetStatus.Wait) {
                mealTaskTracker.state = GetStatus.Wait
                statusLiveData.postValue("")
              }
              if (mealTaskTracker.state == GetStatus.Wait) {
                // In Wait with the current slot already started but not made claimable, the
                // countdown aims at the next slot's start instead.
                if (hoursLeft < 0) {
                  val nextMeal = meal.next as DramaPayload?
                  if (nextMeal != null) {
                    val nextTask = nextMeal.value as GoldTask104Per?
                    if (nextTask != null) {
                      var hoursUntilStart = Integer.parseInt(nextTask.start) - LocalTime.now().hour
                      hoursLeft = hoursUntilStart - 1
                      // If the next start hour has also passed, the count wraps to the next day.
                      // With next start 8 at hour 20, 8 - 20 = -12, and adding 23 gives 11 hours.
                      // Together with the minutes and seconds to the next hour, that reaches
                      // 08:00.
                      if (hoursLeft < 0) {
                        // The next slot starts tomorrow
                        mealTaskTracker.state = GetStatus.WaitTomorrow
                        hoursUntilStart += 23
                        hoursLeft = hoursUntilStart
                      }
                    }
                  }
                }
                // Posted on every pass while waiting, so observers get one update a second.
                val countdownText = String.format("%02d:%02d:%02d", hoursLeft, minutesLeft, secondsLeft)
                statusLiveData.postValue(countdownText)
              }
              // The index query with 104 runs only when a pass falls on the exact second 00:00:00.
              if (LocalTime.now().hour == 0 && LocalTime.now().minute == 0 && LocalTime.now().second == 0) {
                GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, 104)
              }
            }
          }
          // The one-second sleep sets the countdown's tick rate.
          Thread.sleep(1000L)
        }
      }
      5 -> {
        (taskArg as WelfareFragment).refreshPage()
      }
      6 -> {
        b.b(taskArg as TextView?)
      }
      7 -> {
        g.c(taskArg as g?)
      }
      8 -> {
        BottomAppBar::class.java.getDeclaredMethod("lambda\$onLayout\$0", View::class.java)
            .apply { isAccessible = true }.invoke(null, taskArg as View?)
      }
      9 -> {
        (taskArg as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
      }
      10 -> {
        TTVideoEngineMonitor.a(taskArg as TTVideoEngineMonitor?)
      }
      11 -> {
        (taskArg as TTVideoEnginePool).doReleaseCoreEnginesAndCodecAsync()
      }
      12 -> {
        ContentDataReporter.a(taskArg as ContentDataReporter?)
      }
      13 -> {
        VideoEventLoggerV2.a(taskArg as VideoEventLoggerV2?)
      }
      14 -> {
        PreRenderController.b(taskArg as PreRenderController?)
      }
      15 -> {
        TimerDefault.a(taskArg as TimerDefault?)
      }
      16 -> {
        BufferCheckUtil.a(taskArg as BufferCheckUtil?)
      }
      17 -> {
        DisplayMode.a(taskArg as DisplayMode?)
      }
      18 -> {
        RollingTextView.b(taskArg as ValueAnimator?)
      }
      19 -> {
        // Builds a selection from chooseMode and queries FolderLoadHandler.filesUri. It groups the
        // rows into folders and sends the result to the loader's Handler as message 0, or -1 on
        // failure.
        val folderLoadHandler: FolderLoadHandler = taskArg as FolderLoadHandler
        val appContext: Context = folderLoadHandler.appContext
        val contentResolver: ContentResolver = appContext.contentResolver
        val config: PictureSelectionConfig = folderLoadHandler.config
        // Any chooseMode other than 0 to 3 gives a null selection and null arguments, so the query
        // is not filtered.
        val selection: String? = when (config.chooseMode) {
          0 -> {
            // Branches 0 and 3 add a duration condition from formatDurationFilter, with 0 and 500
            // respectively. When config.isGif is false, branches 0 and 1 exclude GIFs.
            val durationFilter = folderLoadHandler.formatDurationFilter(0L)
            // Mode 0 matches two media types in one OR, bound in order from
            // FolderLoadHandler.mediaTypes. The gif clause binds only to the first type and the
            // duration clause only to the second, while the size check applies to both.
            StringBuilder("(")
                .append("media_type=?")
                .append(if (config.isGif) "" else " AND mime_type!='image/gif'")
                .append(" OR ")
                .append("media_type=? AND ")
                .append(durationFilter)
                .append(") AND ")
                .append("_size>0")
                .toString()
          }
          1 -> {
            // A non-empty specifiedFormat limits modes 1 to 3 to that one mime type and drops
            // their gif and duration clauses.
            if (TextUtils.isEmpty(config.specifiedFormat)) {
              StringBuilder()
                  .append("media_type=?")
                  .append(" AND ")
                  .append("_size>0")
                  .append(if (config.isGif) "" else " AND mime_type!='image/gif'")
                  .toString()
            } else {
              StringBuilder()
                  .append("media_type=?")
                  .append(" AND ")
                  .append("_size>0")
                  .append(" AND mime_type='")
                  .append(config.specifiedFormat)
                  .append("'")
                  .toString()
            }
          }
          2 -> {
            if (TextUtils.isEmpty(config.specifiedFormat)) {
              StringBuilder()
                  .append("media_type=?")
                  .append(" AND ")
                  .append("_size>0")
                  .toString()
            } else {
              StringBuilder()
                  .append("media_type=?")
                  .append(" AND ")
                  .append("_size>0")
                  .append(" AND mime_type='")
                  .append(config.specifiedFormat)
                  .append("'")
                  .toString()
            }
          }
          3 -> {
            if (TextUtils.isEmpty(config.specifiedFormat)) {
              val durationFilter: String = folderLoadHandler.formatDurationFilter(500L)
              StringBuilder()
                  .append("media_type=?")
                  .append(" AND ")
                  .append("_size>0")
                  .append(" AND ")
                  .append(durationFilter)
                  .toString()
            } else {
              StringBuilder()
                  .append("media_type=?")
                  .append(" AND ")
                  .append("_size>0")
                  .append(" AND mime_type='")
                  .append(config.specifiedFormat)
                  .append("'")
                  .toString()
            }
          }
          else -> null
        }
        // Each mode supplies one argument per media_type placeholder: two from mediaTypes for mode
        // 0 and one fixed value for modes 1 to 3.
        val selectionArgs: Array<String>? = when (config.chooseMode) {
          0 -> FolderLoadHandler.mediaTypes
          1 -> arrayOf(1.toString())
          2 -> arrayOf(3.toString())
          3 -> arrayOf(2.toString())
          else -> null
        }
        // Sorting by _id descending puts the highest ids first, so allMedia[0] becomes the cover
        // of the all-media folder.
        val data: Cursor? = contentResolver.query(
            FolderLoadHandler.filesUri,
            FolderLoadHandler.projection,
            selection,
            selectionArgs,
            "_id DESC"
        )
        // handler is read before the try so the catch can still report failure.
        val handler: Handler? = folderLoadHandler.handler
        try {
          // A null cursor is reported as -1. An empty cursor, or one whose rows are all filtered
          // out, still sends 0 with an empty folder list.
          if (data != null) {
            val folders = ArrayList<LocalMediaFolder>()
            val allMediaFolder = LocalMediaFolder()
            val allMedia = ArrayList<LocalMedia>()
            if (data.count > 0) {
              data.moveToFirst()
              do {
                // Columns are read by position in FolderLoadHandler.projection, so that array's
                // order must match the indices 0 to 8 used here.
                val projection = FolderLoadHandler.projection
                val id: Long = data.getLong(data.getColumnIndexOrThrow(projection[0]))
                // While isBusy is set, the path is built as a content URI from the row id instead
                // of the data column.
                val path: String = if (!folderLoadHandler.isBusy) {
                  data.getString(data.getColumnIndexOrThrow(projection[1]))
                } else {
                  FolderLoadHandler.filesUri.buildUpon().appendPath(id.toString()).build().toString()
                }
                val mimeType: String = data.getString(data.getColumnIndexOrThrow(projection[2]))
                val width: Int = data.getInt(data.getColumnIndexOrThrow(projection[3]))
                val height: Int = data.getInt(data.getColumnIndexOrThrow(projection[4]))
                val duration: Long = data.getLong(data.getColumnIndexOrThrow(projection[5]))
                val size: Long = data.getLong(data.getColumnIndexOrThrow(projection[6]))
                val bucketName: String = data.getString(data.getColumnIndexOrThrow(projection[7]))
                val displayName: String = data.getString(data.getColumnIndexOrThrow(projection[8]))
                // filterFileSize is in megabytes. With 5, rows over 5 * 1048576 = 5242880 bytes
                // are dropped, and zero or less turns the limit off.
                val maxSizeMb = config.filterFileSize
                if (maxSizeMb <= 0 || size <= maxSizeMb * 1048576L) {
                  // Videos outside the configured duration range or with no duration or size are skipped
                  val skipped = CpuInfo.isVideo(mimeType) && (
                      (config.videoMinSecond > 0 && duration < config.videoMinSecond) ||
                          (config.videoMaxSecond > 0 && duration > config.videoMaxSecond) ||
                          duration == 0L || size <= 0L)
                  // Rows that are not video skip the duration and size test and are always kept
                  // here.
                  if (!skipped) {
                    val chooseMode = config.chooseMode
                    val media = LocalMedia()
                    media.id = id
                    media.path = path
                    media.fileName = displayName
                    media.duration = duration
                    media.chooseModel = chooseMode
                    media.mimeType = mimeType
                    media.width = width
                    media.height = height
                    media.size = size
                    // findOrCreateFolder places the item by path and bucket name. Each kept item
                    // is counted in its folder and again in the all-media folder.
                    val folder: LocalMediaFolder = folderLoadHandler.findOrCreateFolder(path, folders, bucketName)
                    folder.data.add(media)
                    folder.imageNum++
                    allMedia.add(media)
                    allMediaFolder.imageNum++
                  }
                }
              } while (data.moveToNext())
              // The all-media folder is added only when something was kept. It goes in at index 0
              // after the others are sorted with p_2(1), so the sort never moves it.
              if (allMedia.size > 0) {
                Collections.sort(folders, p_2(1))
                folders.add(0, allMediaFolder)
                allMediaFolder.firstImagePath = allMedia[0].path
                // Mode 3 gets one label string and every other mode another.
                allMediaFolder.name = if (config.chooseMode == 3) appContext.getString(2131886619) else appContext.getString(2131886624)
                allMediaFolder.ofAllType = config.chooseMode
                allMediaFolder.isCameraFolder = true
                allMediaFolder.data = allMedia
              }
            }
            // handler is asserted non-null here. If it is null, the exception lands in the catch,
            // which then sends nothing.
            handler!!.sendMessage(handler.obtainMessage(0, folders))
          } else {
            handler!!.sendMessage(handler.obtainMessage(-1))
          }
        } catch (e: Exception) {
          if (handler != null) {
            handler.sendMessage(handler.obtainMessage(-1))
          }
          e.printStackTrace()
        } finally {
          // The cursor is closed on every path, after any message has been sent.
          data?.close()
        }
      }
      20 -> {
        val orderTaskFragment = taskArg as OrderTaskFragment
        // Refreshes only when the fragment's flag asks for it.
        if (orderTaskFragment.shouldRefresh) {
          orderTaskFragment.refreshData(true)
        }
      }
      21 -> {
        val continuePageFragment: ContinuePageFragment = taskArg as ContinuePageFragment
        val listAdapter: ContinuePageListAdapter = continuePageFragment.getListAdapter()
        val currentType = continuePageFragment.getListAdapter().currentType
        // Items are cleared only for ContentType.DJ. Any other type just redraws the current
        // items.
        if (currentType == ContentType.DJ) {
          listAdapter.items.clear()
        }
        listAdapter.notifyDataSetChanged()
      }
      22 -> {
        (taskArg as DramaEnterListener?)?.call(DownloadError.ENQUEUE_NOT_SUCCESSFUL)
      }
      23 -> {
        // One scheduling pass. It starts as many pending downloads as the manager accepts, backs
        // off when none could start, and schedules the next pass.
        val eventDispatcher = taskArg as EventDispatcher
        // Once processing has stopped, nothing runs and no next pass is scheduled.
        if (eventDispatcher.isProcessing()) {
          if (eventDispatcher.downloadManager.canAcceptDownloads() && eventDispatcher.isProcessing()) {
            // The pending list is read under the dispatcher's lock. A failed read counts as an
            // empty list, which leads to backoff.
            val pendingDownloads: List<Download> = synchronized(eventDispatcher.lock) {
              try {
                val prioritySort = eventDispatcher.prioritySort
                (eventDispatcher.databaseHolder.database as DownloadDatabase).getPendingDownloadsSorted(prioritySort)
              } catch (e: Exception) {
                emptyList()
              }
            }
            // shouldBackoff stays true unless at least one download passes the network check,
            // whether or not the manager then takes it.
            var shouldBackoff = true
            if (pendingDownloads.isNotEmpty() && NetworkUtils.isNetworkAvailable(eventDispatcher.networkInfoProvider.context)) {
              val lastIndex = pendingDownloads.lastIndex
              if (lastIndex >= 0) {
                var index = 0
                // Walks the sorted list from index 0. It stops early once the manager refuses more
                // downloads or processing stops.
                while (eventDispatcher.downloadManager.canAcceptDownloads() && eventDispatcher.isProcessing()) {
                  val download: Download = pendingDownloads[index]
                  val downloadInfo = download as DownloadInfo
                  val isLocalUrl = AdManager.isLocalUrl(downloadInfo.c)
                  // Losing the network ends the pass only for a remote URL. Local URLs carry on.
                  if (!isLocalUrl && !NetworkUtils.isNetworkAvailable(eventDispatcher.networkInfoProvider.context) ||
                      !eventDispatcher.isProcessing()) {
                    break
                  }
                  // A global policy other than GLOBAL_OFF overrides each download's own policy. A
                  // download whose own policy is GLOBAL_OFF falls back to ALL.
                  val networkType: NetworkPolicy = if (eventDispatcher.globalNetworkType != NetworkPolicy.GLOBAL_OFF) {
                    eventDispatcher.globalNetworkType
                  } else if (downloadInfo.l == NetworkPolicy.GLOBAL_OFF) {
                    NetworkPolicy.ALL
                  } else {
                    downloadInfo.l
                  }
                  val context: Context = eventDispatcher.networkInfoProvider.context
                  var networkAllowed = false
                  // The checks run in turn. WIFI_ONLY needs a connected active network of type 1,
                  // UNMETERED needs an unmetered active network, and ALL needs any available
                  // network.
                  if (networkType == NetworkPolicy.WIFI_ONLY) {
                    val activeNetworkInfo: NetworkInfo? =
                        (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected && activeNetworkInfo.type == 1) {
                      networkAllowed = true
                    }
                  }
                  if (!networkAllowed && networkType == NetworkPolicy.UNMETERED) {
                    if (!(context.getSystemService("connectivity") as ConnectivityManager).isActiveNetworkMetered) {
                      networkAllowed = true
                    }
                  }
                  if (!networkAllowed) {
                    networkAllowed = networkType == NetworkPolicy.ALL && NetworkUtils.isNetworkAvailable(context)
                  }
                  if (!networkAllowed) {
                    // A download that fails the check is reported as waiting for network. A local
                    // URL is still started after that report.
                    eventDispatcher.listenerCoordinator.mainListener.onWaitingNetwork(download)
                  }
                  if (isLocalUrl || networkAllowed) {
                    // containsDownload is checked first and activeDownloads again under the
                    // manager's lock. The second check catches a download added between the two.
                    if (!eventDispatcher.downloadManager.containsDownload(downloadInfo.a) && eventDispatcher.isProcessing()) {
                      val downloadManager: DownloadManager = eventDispatcher.downloadManager
                      synchronized(downloadManager.lock) {
                        downloadManager.ensureNotClosed()
                        if (downloadManager.activeDownloads.containsKey(downloadInfo.a)) {
                          downloadManager.logger.debug("DownloadManager already running download $download")
                        } else if (downloadManager.activeCount >= downloadManager.concurrentLimit) {
                          downloadManager.logger.debug(
                              "DownloadManager cannot init download $download because the download queue is full")
                        } else {
                          // The slot is reserved before the task is submitted, with a null
                          // placeholder in activeDownloads and in the registry's trackedDownloads.
                          downloadManager.activeCount++
                          downloadManager.activeDownloads.put(downloadInfo.a, null)
                          val registry = downloadManager.registry
                          val downloadId = downloadInfo.a
                          synchronized(registry.lock) {
                            (registry.trackedDownloads as LinkedHashMap<Int, Any?>).put(downloadId, null)
                          }
                          val executor = downloadManager.executor
                          if (executor != null && !executor.isShutdown) {
                            // Submits the motion package's a_2 with type 17 and the download and
                            // manager as arguments.
                            executor.execute(androidx.constraintlayout.motion.widget.a_2(17, download, downloadManager))
                          }
                        }
                      }
                    }
                    shouldBackoff = false
                  }
                  // lastIndex ends the walk after the final item, which the while condition alone
                  // would not do.
                  if (index == lastIndex) {
                    break
                  }
                  index++
                }
              }
            }
            if (shouldBackoff) {
              // Backoff jumps from 500 ms straight to 60000 ms, then doubles on each pass where
              // nothing could start: 500, 60000, 120000, 240000. The log shows it in whole
              // minutes.
              eventDispatcher.backoffTime =
                  if (eventDispatcher.backoffTime == 500L) 60000L else eventDispatcher.backoffTime * 2L
              val minutes = TimeUnit.MILLISECONDS.toMinutes(eventDispatcher.backoffTime)
              eventDispatcher.logger.debug("PriorityIterator backoffTime increased to $minutes minute(s)")
            }
          }
          if (eventDispatcher.isProcessing()) {
            // The next pass is scheduled whether or not this one backed off, as long as processing
            // continues.
            eventDispatcher.scheduleNext()
          }
        }
      }
      24 -> {
        val pc: PromoConfig = taskArg as PromoConfig
        // The branch keys on the ordinal of pc.type, so the order of that enum's constants decides
        // which float each value shows. type and the three configs must be non-null, or the !!
        // throws. Ordinals above 3 change nothing.
        val ordinal: Int = pc.type!!.ordinal
        val adConfig: EasyCountdown = pc.adConfig!!
        val bannerTag: TagInfo = pc.bannerTag!!
        val countdownTag: CountdownTagInfo = pc.countdownTag!!
        // Position 0 hides all three floats. Positions 1 to 3 each show one float. They hide the
        // other two only while activity is set.
        if (ordinal == 0) {
          bannerTag.hidden = true
          bannerTag.refreshVisibility()
          countdownTag.hidden = true
          countdownTag.refreshVisibility()
          adConfig.isFloatHidden = true
          // EasyFloat is told to hide or show the adConfig float only when its rootView exists,
          // but the hidden flag is set either way.
          if (adConfig.rootView != null) {
            EasyFloat.hide(adConfig.tag)
          }
          // adConfig's timer is paused whenever its float is hidden and resumed when it is shown.
          adConfig.pause()
        } else if (ordinal == 1) {
          bannerTag.hidden = false
          if (bannerTag.floatView != null) {
            EasyFloat.show(bannerTag.floatTag)
            val view: View? = bannerTag.floatView?.findViewById<View>(2131230927)
            if (view != null) {
              view.visibility = 0
            }
          }
          if (pc.activity != null) {
            adConfig.isFloatHidden = true
            if (adConfig.rootView != null) {
              EasyFloat.hide(adConfig.tag)
            }
            adConfig.pause()
            countdownTag.hidden = true
            countdownTag.refreshVisibility()
          }
        } else if (ordinal == 2) {
          if (pc.activity != null) {
            bannerTag.hidden = true
            bannerTag.refreshVisibility()
            countdownTag.hidden = true
            countdownTag.refreshVisibility()
          }
          adConfig.isFloatHidden = false
          if (adConfig.rootView != null) {
            EasyFloat.show(adConfig.tag)
          }
          adConfig.resume()
        } else if (ordinal == 3) {
          countdownTag.hidden = false
          if (countdownTag.floatView != null) {
            // The countdown float is shown through a task posted to the dialog manager rather than
            // directly.
            AppUtils.getDialogManager().post(FloatVisibilityTask(countdownTag, 0))
          }
          if (pc.activity != null) {
            bannerTag.hidden = true
            bannerTag.refreshVisibility()
            adConfig.isFloatHidden = true
            if (adConfig.rootView != null) {
              EasyFloat.hide(adConfig.tag)
            }
            adConfig.pause()
          }
          // Both floats are refreshed in EasyFloat only at the end of position 3.
          EasyFloat.updateFloat(countdownTag.floatTag)
          EasyFloat.updateFloat(bannerTag.floatTag)
        }
      }
      25 -> {
        (taskArg as Function0<*>).invoke()
      }
      26 -> {
        val gnDramaListPageFragment = taskArg as GnDramaListPageFragment
        val listAdapter: GnDramaListPageAdapter = gnDramaListPageFragment.getListAdapter()
        // Unlike branch 21, the list is cleared without checking a type.
        listAdapter.items.clear()
        listAdapter.notifyDataSetChanged()
      }
      27 -> {
        PermissionFragment.a(taskArg as PermissionFragment?)
      }
      28 -> {
        val norsaVikFragment = taskArg as NorsaVikFragment
        if (norsaVikFragment.shouldRefresh) {
          norsaVikFragment.refreshData(true)
        }
      }
      else -> {
        val audioActivity: PicturePlayAudioActivity = taskArg as PicturePlayAudioActivity
        // The activity's audio path, player and play step are private in the library.
        val audioPath: String = PicturePlayAudioActivity::class.java.getDeclaredField("audio_path").apply { isAccessible = true }.get(audioActivity) as String
        // A fresh player is stored in the activity's private field before preparing, so the
        // activity holds it even if setup fails.
        val player = MediaPlayer()
        PicturePlayAudioActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.set(audioActivity, player)
        try {
          player.setDataSource(audioPath)
          // prepare runs synchronously on the calling thread. Any failure here or in the
          // reflective playAudio call is printed and leaves the player stored but not playing.
          player.prepare()
          player.setLooping(true)
          PicturePlayAudioActivity::class.java.getDeclaredMethod("playAudio").apply { isAccessible = true }.invoke(audioActivity)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }
}
