/*
 * Wraps one deferred task in a Runnable: the integer kind picks the action that run performs, and
 * the two untyped slots carry that action's arguments, cast to whatever types that branch expects.
 * Most kinds forward to a static or private function of another class, some through reflection.
 * The others do the work here: driving a whole download, streaming one byte range of a file,
 * ticking a countdown, sending attribution data or loading a banner ad. The file-level Suppress
 * lets library-internal members be referenced, and a kind paired with the wrong slot types fails
 * with ClassCastException inside run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.constraintlayout.motion.widget

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.IBinder
import android.view.Surface
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.embedding.SplitInfo
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo

import app.ads.adapter.AdListenerAdapter
import app.ads2.AdLoader
import attribution.AttributionSender

import com.bytedance.sdk.commonsdk.api.detector_api.IDetectCallback
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.proguard3.h.b
import com.google.gson.Gson
import com.kq.bjmfdj.data.PostViewDramaInfo
import com.kq.bjmfdj.gnsdk.GnAdPageView
import com.kq.bjmfdj.ui.welfare.order.OrderTaskFragment
import com.lzf.easyfloat.core.FloatingWindowHelper
import com.lzf.easyfloat.widget.ParentFrameLayout
import com.pandora.ttlicense2.loader.LicenseReader
import com.ss.ttvideoengine.SubDesInfoModelProvider
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.TTVideoEngineImpl
import com.ss.ttvideoengine.log.EventSaver
import com.ss.ttvideoengine.preRender.PreRenderController
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.database.DownloadInfo
import com.tonyodev.fetch2core.DownloadBlockInfo
import com.tonyodev.fetch2core.Extras
import com.tonyodev.fetch2core.FileSlice

import downloadcore.DownloadCoordinator
import downloadcore.ProgressRelay
import downloadcore.SliceDownloader

import app.error.AppRuntimeException
import app.ads.AdEventDispatcher
import fetchapi.RequestListCallback
import fetchlisteners.ListenerSet
import helpers.CoreUtils

import java.io.RandomAccessFile
import java.time.Duration
import java.time.LocalDateTime

import logging.LogManager
import app.tasks.NetUtils2
import app.crypto.SdkUtils
import app.crypto.requestAttribution

import org.json.JSONObject

import ads.CallbackQueue
import manager.AdManager
import ads.BannerState
import download.fetch.DramaEnterListener
import ads.AdRepositoryUtils as ViewRecordUploader

import app.remote.GoldTaskHelper

import transport.DownloadObserver
import download.fetch.DownloadRequest
import download.fetch.StreamResponse
import transport.StreamResponseCallback

/**
 * a selects the branch in run, and b_3 and c are that branch's two arguments. A slot may be null
 * only where the branch casts it to a nullable type, as kind 0 does for c and kind 20 does for
 * b_3.
 */
class a_2(@JvmField val a: Int, @JvmField val b_3: Any?, @JvmField val c: Any?) : Runnable {

    // Only the listener set and the list are kept; the observer and the download are not used.
    constructor(listenerSet: ListenerSet?, list: List<*>?, observer: DownloadObserver?, download: Download?) :
            this(25, listenerSet, list)

    /**
     * The generic casts below, such as List<StreamResponse>, cannot be checked at runtime, so a
     * wrong element type only fails later where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(a){
            // Kinds 0 to 7, 23 and 24 run library lambdas, which the libraries keep private: they are
            // reached by their real names.
            0->{
                b_3 as ViewTransition
                // getDeclaredMethod needs the exact parameter types. If the target lambda is
                // missing or its signature differs, this throws NoSuchMethodException, and
                // anything thrown inside the lambda comes back wrapped in
                // InvocationTargetException.
                ViewTransition::class.java.getDeclaredMethod("lambda\$applyTransition\$0", Array<View>::class.java)
                    .apply { isAccessible = true }.invoke(b_3, c as Array<View?>?)
            }
            1->{
                 b_3 as ResourcesCompat.FontCallback
                 c as Typeface
                 ResourcesCompat.FontCallback::class.java.getDeclaredMethod("lambda\$callbackSuccessAsync\$0", Typeface::class.java)
                     .apply { isAccessible = true }.invoke(b_3, c)
            }
            2->{
                b_3 as DispatchQueue
                c as Runnable
                // The target is static, so the receiver passed to invoke is null and the queue
                // travels as an ordinary argument.
                DispatchQueue::class.java.getDeclaredMethod("dispatchAndEnqueue\$lambda\$2\$lambda\$1", DispatchQueue::class.java, Runnable::class.java)
                    .apply { isAccessible = true }.invoke(null, b_3, c)
            }
            3->{
                b_3 as ProfileInstallerInitializer
                c as Context
                ProfileInstallerInitializer::class.java.getDeclaredMethod("lambda\$delayAfterFirstFrame\$0", Context::class.java)
                    .apply { isAccessible = true }.invoke(b_3, c)
            }
            4->{
                val client = b_3 as MultiInstanceInvalidationClient
                c as Array<String?>
                // This lambda sits in a nested callback class, so that class is looked up first by
                // its binary name.
                Class.forName("androidx.room.MultiInstanceInvalidationClient\$callback\$1")
                    .getDeclaredMethod("onInvalidation\$lambda\$0", MultiInstanceInvalidationClient::class.java, Array<String>::class.java)
                    .apply { isAccessible = true }.invoke(null, client, c)
            }
            5->{
                b_3 as Runnable
                c as TransactionExecutor
                TransactionExecutor::class.java.getDeclaredMethod("execute\$lambda\$1\$lambda\$0", Runnable::class.java, TransactionExecutor::class.java)
                    .apply { isAccessible = true }.invoke(null, b_3, c)
            }
            6->{
                val wrapper=b_3 as ExtensionEmbeddingBackend.SplitListenerWrapper
                c as ArrayList<SplitInfo>
                // The lookup must name the declared parameter type List, while the argument is an
                // ArrayList; invoke accepts the subtype.
                ExtensionEmbeddingBackend.SplitListenerWrapper::class.java.getDeclaredMethod("accept\$lambda-1", ExtensionEmbeddingBackend.SplitListenerWrapper::class.java, List::class.java)
                    .apply { isAccessible = true }.invoke(null, wrapper, c)
            }
            7->{
                val wrapper=b_3 as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                c as WindowLayoutInfo
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper::class.java.getDeclaredMethod("accept\$lambda-0", SidecarWindowBackend.WindowLayoutChangeCallbackWrapper::class.java, WindowLayoutInfo::class.java)
                    .apply { isAccessible = true }.invoke(null, wrapper, c)
            }
            // Kinds 8 to 16 call static functions of the cast classes directly, passing both slots
            // as arguments.
            8->{
                b_3 as IDetectCallback
                c as b
                b.b(b_3,c)
            }
            9->{
                b_3 as com.hihonor.ads.identifier.b
                c as IBinder
                com.hihonor.ads.identifier.b.a(b_3,c)
            }
            10->{
                FloatingWindowHelper.c(b_3 as FloatingWindowHelper, c as ParentFrameLayout)
            }
            11->{
                b_3 as FloatingWindowHelper.CreateCallback
                c as FloatingWindowHelper
                FloatingWindowHelper.d(b_3, c)
            }
            12->{
                b_3 as LicenseReader.Callback
                c as LicenseReader.Request
                LicenseReader.c(b_3, c)
            }
            13->{
                b_3 as TTVideoEngineImpl
                c as Surface
                TTVideoEngineImpl.j(b_3, c)
            }
            14->{
                b_3 as TTVideoEngineImpl
                c as SubDesInfoModelProvider
                TTVideoEngineImpl.k(b_3, c)
            }
            15->{
                b_3 as EventSaver
                c as String
                EventSaver.a(b_3, c)
            }
            16->{
                b_3 as PreRenderController
                c as TTVideoEngine
                PreRenderController.c(b_3, c)
            }
            17->{
                downloader(b_3 as Download,c as DownloadCoordinator)
            }
            18->{
               b_3 as SliceDownloader
               c as FileSlice
              gen(b_3,c)
            }
            19->{
                b_3 as OrderTaskFragment
                c as LocalDateTime
                // countdown loops with one-second sleeps until it ends, so this kind blocks its
                // thread for the whole countdown.
                countdown(b_3 ,c)
            }
            20->{
                // A null callback is skipped, and the list is then never cast.
                b_3 as StreamResponseCallback?
                b_3?.call(c as List<StreamResponse>)
            }
            21->{
                b_3 as RequestListCallback
                val pairs = c as ArrayList<Pair<Download, Any?>>
                // Each pair is rebuilt as a Request copied from its DownloadInfo, and the second
                // element is kept unchanged, so the callback gets the pairs in input order.
                val callbacks = ArrayList<Pair<Request, Any?>>(pairs.size)
                // The first element of each pair must really be a DownloadInfo, or the cast throws
                // and no callback is made.
                for (item in pairs) { val request = item.first as DownloadInfo
                    val r = Request(request.c, request.d)
                    r.b= request.e_3
                    r.c.putAll(request.g)
                    r.e_3 = request.l
                    r.d =request.f
                    r.g= request.o
                    r.a = request.getIdentifier()
                    r.h=request.q
                    // The extras are built from a fresh map made by toMap, not from the source's
                    // own map object.
                    r.j= Extras(request.r.a.toMap())
                    val maxAttempts = request.s
                    // A negative limit aborts the whole list before call is reached; for example
                    // -1 throws, while 0 is accepted.
                    if (maxAttempts < 0) {
                        throw IllegalArgumentException("The maximum number of attempts has to be greater than -1")
                    }
                    r.i=maxAttempts; val p = Pair(r, item.second)
                    callbacks.add(p) }
                b_3.call(callbacks)
            }

            22->{
              (b_3 as androidx.constraintlayout.core.state.a_2).call(c as ListenerSet)
            }
            23->{
                b_3 as FragmentStrictMode.Policy
                c as Violation
                FragmentStrictMode::class.java.getDeclaredMethod("handlePolicyViolation\$lambda\$0", FragmentStrictMode.Policy::class.java, Violation::class.java)
                    .apply { isAccessible = true }.invoke(null, b_3, c)
            }
            24->{
                // Unlike kind 23, this lambda takes a String in place of the policy.
                FragmentStrictMode::class.java.getDeclaredMethod("handlePolicyViolation\$lambda\$1", String::class.java, Violation::class.java)
                    .apply { isAccessible = true }.invoke(null, b_3 as String, c as Violation)
            }
            25->{
                b_3 as ListenerSet
                // The set stays locked while it is inspected, so it cannot change between hasNext
                // and next.
                synchronized(b_3.listeners){
                  // On an empty set nothing happens, and only the first entry is ever examined.
                  val keys  = b_3.listeners.iterator()
                    // No stored entry has the expected listener type, so any entry fails here.
                    if (keys.hasNext()) {
                        // A null first entry raises NullPointerException, and any other entry
                        // raises ClassCastException.
                        if (keys.next() == null) {
                            throw NullPointerException()
                        }
                        throw ClassCastException()
                    }
                }
            }
            26->{
                b_3 as JSONObject
                c as AttributionSender
               runAttribution(b_3,c)
            }
            27->{
                b_3 as PostViewDramaInfo
                c as ViewRecordUploader
                // The uploader is cast only to check its type; runPostView receives just the drama
                // info.
                runPostView(b_3)
            }
            28->{
            a()
            }


            else->{
                // Every kind outside 0 to 28 lands here and loads a banner into the page view's
                // content layout.
                val banner=(b_3 as BannerState)
                val pageView=(c as GnAdPageView)
                AdManager.getInstance()
                // A null activity throws NullPointerException before any loader is created.
                val activity=banner.activity!!
                val contentLayout=pageView.contentLayout
                val adSlot = "YOUR_AD_SLOT_ID"
                val adLoader = AdLoader()
                // The listener is built with kind 14 and the page view, so load results are
                // reported against that page.
                adLoader.callback = AdListenerAdapter(14,pageView)
                adLoader.loadAd(adSlot, activity,  contentLayout, true, 0)
            }

    }
    }

    /**
     * Reports false at once when the SDK has not started; otherwise the same listener is wrapped
     * and handed to logout, which reports later.
     */
    private fun a() {
        val config= b_3 as CallbackQueue
       val dispatcher=c as AdEventDispatcher
            val cb = AdListenerAdapter (config,dispatcher)
       if (!DJXSdk.isStartSuccess()) {
            cb.accept(  false)
        } else {
           val l = DramaEnterListener(cb)
           DJXSdk.service().logout(l)
        }
    }

    /**
     * Runs on the calling thread until the target time is reached, the target is already past, or
     * the fragment sets countdownStopped. Each tick posts an HH:MM:SS string, and every exit posts
     * an empty string.
     */
    private fun countdown( fragment :OrderTaskFragment, str: LocalDateTime ) {
        while (!fragment.countdownStopped) { val now = LocalDateTime.now()
            // The difference runs from now to the target; for example, a target 1 h 2 min 3 s
            // ahead gives 01:02:03.
            val diff= Duration.between(now,str)
            val hours = diff.toHours()
            val mins=diff.toMinutes() % 60
            // Duration.seconds is the total number of seconds, so the modulo keeps only the
            // seconds part.
            val secs =diff.seconds % 60
            // A target already passed, say 30 s earlier, gives a negative duration, so the text is
            // cleared and the loop ends.
            if (hours <0 || diff.isNegative){
                GoldTaskHelper.countdownText.postValue("")
                return
            } else
                if(hours==0L&&mins==0L&&secs==0L){
                    GoldTaskHelper.countdownText.postValue("")
                    return
                }
            val it= String.format("%02d:%02d:%02d", hours,mins , secs)
             GoldTaskHelper.countdownText.postValue(it)
            // Each tick sleeps one second after its work, so the shown time may drift slightly
            // from the wall clock.
            Thread.sleep(1000)
        }
        GoldTaskHelper.countdownText.postValue("")
    }

    /**
     * Runs one download synchronously on this thread. It registers the downloader only while the
     * coordinator still lists the id, then always removes the download and broadcasts a queue
     * backoff reset for this namespace.
     */
    private fun downloader(downloadInfo: Download, downloadTask: DownloadCoordinator) {
        try {
            // If the download is not a DownloadInfo, the cast throws here, and the catch below
            // swallows it.
            Thread.currentThread().name = (downloadInfo as DownloadInfo).b_3 + "-" + downloadInfo.a
        } catch (e: Exception) {
            // Naming the thread is best effort.
        }
  try{
      val fileDownloader = downloadTask.createDownloader(downloadInfo)
      var sucdl = true
      // The check and the registration happen under the coordinator lock, so other code holding
      // the same lock sees either neither or both.
      synchronized(downloadTask.lock) {
          val id = (downloadInfo as DownloadInfo).a
          // If the id has already left activeDownloads, sucdl stays false and the downloader is
          // never run.
          if (downloadTask.activeDownloads.containsKey(id)) {
              val fileDownloHelper = ProgressRelay(downloadTask.progressListener, downloadTask.options.storageResolver)
              fileDownloader.setDelegate(fileDownloHelper)
              downloadTask.activeDownloads.put(id, fileDownloader)
              val registry = downloadTask.registry
              // The registry lock is taken inside the coordinator lock; any other code taking both
              // must use the same order or it can deadlock.
              synchronized(registry.lock) {
                  (registry.trackedDownloads as LinkedHashMap<Int, Any?>).put(id, fileDownloader)
              }
              downloadTask.logger.debug("DownloadManager starting download $downloadInfo")
          } else {
              sucdl = false
          }
      }
      if (sucdl) {
          // run blocks until the download stops, so the removal and queue refresh below happen
          // only afterwards.
          fileDownloader.run()
      }
      downloadTask.removeDownload(downloadInfo)
      // Refreshing the queue lets waiting downloads start once this one has been removed.
      downloadTask.queueProcessor.refresh()
  } catch (e:Exception){
      // Failures are only logged; the finally block below still removes the download and sends the
      // broadcast.
      downloadTask.logger.error("DownloadManager failed to start download $downloadInfo", e)
        } finally {
      downloadTask.removeDownload(downloadInfo)
      val intent = Intent("com.tonyodev.fetch2.action.QUEUE_BACKOFF_RESET")
      // Naming the package keeps the broadcast inside this app.
      intent.setPackage(downloadTask.context.packageName)
      intent.putExtra("com.tonyodev.fetch2.extra.NAMESPACE", downloadTask.namespace)
      downloadTask.context.sendBroadcast(intent)
  }
    }

    /**
     * Streams one byte range of a file into the shared output writer, resuming from the bytes
     * already saved for this slice. After each chunk it rewrites the slice's count file and, at
     * intervals, reports progress. It stores any failure on the SliceDownloader and always ends
     * with onSliceFinished.
     */
    private fun  gen(slid: SliceDownloader, downloadRequest: FileSlice) {
        try {
            Thread.currentThread().name= slid.currentDownload().b_3+"-"+ slid.currentDownload().a+"-Slice-"+downloadRequest.position
        }catch (e:Exception){ }
        // This block mirrors the slice and is the object passed with progress reports.
        val downloadBlockInfo= DownloadBlockInfo()
        downloadBlockInfo.a = downloadRequest.downloadId
        downloadBlockInfo.b = downloadRequest.position
        downloadBlockInfo.e_3 = downloadRequest.downloadedBytes
        downloadBlockInfo.c = downloadRequest.startBytes
        downloadBlockInfo.d = downloadRequest.endBytes
        // The request resumes past saved bytes, and segment is 1-based; for example, with
        // startBytes 1000, downloadedBytes 200 and position 0, it starts at 1200 with segment 1.
        val request2 = NetUtils2.createRequest(slid.currentDownload(), downloadRequest.downloadedBytes + downloadRequest.startBytes,
            segment = downloadRequest.position + 1)
        var response: StreamResponse? = null
        var raf: RandomAccessFile? = null
    try {
        // Each slice keeps a side file that holds its downloaded byte count, so a later run can
        // resume.
        val file = CoreUtils.getFile(NetUtils2.getSliceFilePath(downloadRequest.downloadId, downloadRequest.position, slid.fileTempDir))
        val output = RandomAccessFile(file,"rw")
        raf = output
        response =slid.client.execute(request2,slid.interruptMonitor)
        if (!slid.terminated&&!slid.interrupted&&response!=null&&response.isSuccessful){
            slid.client.acceptResponse(request2)
            val bufferBytes = ByteArray(8192)

            // A missing stream counts as end of data, so the loop body never runs.
            var read =response.stream?.read(bufferBytes,0,8192) ?: -1

            var totalBytes = downloadRequest.endBytes
            // A non-positive endBytes becomes 0, which leaves a bounded slice with nothing left to
            // read.
            if (totalBytes < 1L) {
                totalBytes = 0L
            }
            // For example, endBytes 2000, startBytes 1000 and downloadedBytes 200 leave 800 bytes.
            var remainingBytes = totalBytes - (downloadRequest.startBytes + downloadRequest.downloadedBytes)
            var lastFileProgressCopyTime = System.nanoTime()
            // The loop continues while data keeps coming and, for a bounded slice, bytes remain;
            // an unbounded slice reads until the stream ends.
            while (!((!slid.unboundedLength) && remainingBytes <= 0) && read != -1) {
                if (slid.interrupted || slid.terminated) {
                    break
                }
                var bytesRead = read
                // The last chunk is cut to the slice end; -1 marks it as final.
                if (!slid.unboundedLength && read > remainingBytes) {
                    read = remainingBytes.toInt()
                    bytesRead = -1
                }
                // The write goes to the absolute file offset of the slice's next byte.
                val position = downloadRequest.startBytes + downloadRequest.downloadedBytes
                // The writer and the counters are changed under slid.lock, and the flags are
                // checked again inside because they can change while this thread waits.
                synchronized(slid.lock) {
                    if (!slid.interrupted && !slid.terminated) {
                        slid.outputWriter?.setWriteOffset(position)
                        slid.outputWriter?.write(read, bufferBytes)
                        if (!slid.interrupted && !slid.terminated) {
                            downloadRequest.downloadedBytes = downloadRequest.downloadedBytes + read.toLong()
                            // The side file is truncated and then holds one long, the slice's
                            // latest count.
                            output.seek(0L)
                            output.setLength(0L)
                            output.writeLong(downloadRequest.downloadedBytes)
                            slid.downloadedBytes += read.toLong()
                        }
                        // Progress is reported only when hasIntervalElapsed says enough time has
                        // passed since the last report.
                        if (CoreUtils.hasIntervalElapsed(lastFileProgressCopyTime, System.nanoTime())) {
                            if (!slid.interrupted && !slid.terminated) {
                                downloadBlockInfo.e_3 = downloadRequest.downloadedBytes
                                val l = slid.progressRelay
                                if (l != null) l.onProgress(slid.currentDownload(),downloadBlockInfo,slid.speedTracker)
                            }
                            lastFileProgressCopyTime = System.nanoTime()
                        }
                    }
                }
                // A cut final chunk sets bytesRead to -1, so read becomes -1 and the loop ends
                // without reading again.
                if (!slid.interrupted && !slid.terminated && bytesRead != -1) {
                    read = response.stream?.read(bufferBytes, 0, 8192) ?: -1
                    if (!slid.unboundedLength) {
                        remainingBytes = totalBytes - (downloadRequest.startBytes + downloadRequest.downloadedBytes)
                    }
                } else {
                    read = bytesRead
                }
            }
            } else {
                // These errors apply only while not interrupted or terminated; a stopped slice
                // ends silently.
                if ((response==null)&&(!slid.interrupted&&!slid.terminated)){
                    throw AppRuntimeException("empty_response_body", 0)
                }
                if ((response!=null)&&(!response.isSuccessful)&&(!slid.interrupted&&!slid.terminated)){
                    throw AppRuntimeException("request_not_successful", 0)
                }
                if (!slid.interrupted&&!slid.terminated){
                    throw AppRuntimeException("unknown", 0)
                }

            }
    } catch (e:Exception){
        slid.logger.error("FileDownloader downloads slice $downloadRequest", e)
        // The failure is stored on the downloader rather than rethrown.
        slid.failure = e

        }finally {
          if (response != null) {
              try {
                  slid.client.disconnect(response)
              }catch (e: Exception){
                  slid.logger.error("FileDownloader", e)
              }
          }

        try {
            raf?.close()
        }catch (e:Exception){
            slid.logger.error("FileDownloader", e)
        }

        // Called on every path, including failure, so the downloader can count this slice as done.
        slid.onSliceFinished()

        }
    }

    private fun runAttribution(jsonParam: JSONObject, callbackTask: AttributionSender) {
        try {
            // A missing request object throws JSONException, which the catch turns into
            // handleFailure.
            val requestJsonStr: String = jsonParam.getJSONObject("request").toString()
            val requestBytes: ByteArray = requestJsonStr.toByteArray(Charsets.UTF_8)
            // A null result becomes empty bytes; parsing an empty string throws, so that also goes
            // to handleFailure.
            val resultBytes: ByteArray = SdkUtils.requestAttribution(requestBytes) ?: ByteArray(0)
            val resultJson = JSONObject(String(resultBytes, Charsets.UTF_8))
             val message = resultJson.optString("message", "")
             (LogManager.instance() as LogManager).debug("AttributionSend finish jsonResult = $resultJson")
             // Only a message exactly equal to success counts, and a missing message defaults to
             // an empty string and fails.
             if ("success" == message) {
                 (LogManager.instance() as LogManager).debug("AttributionSend finish success")
             } else {
                 callbackTask.handleFailure(jsonParam)
             }
        } catch (t: Throwable) {
            (LogManager.instance() as LogManager).report(null, "AttributionSend parse failed", t)
            // Any Throwable, including parse errors, sends the original parameters to
            // handleFailure.
            callbackTask.handleFailure(jsonParam)
        }
    }

    private fun runPostView(info:  PostViewDramaInfo) {
        val gson = Gson()
        val jsonStr = gson.toJson(info)
        // The JSON round trip gives a separate PostViewDramaInfo built from the input's serialized
        // fields.
        val bean = gson.fromJson(jsonStr, PostViewDramaInfo::class.java)
        val groupsList = arrayListOf(bean.id.toLong())
        // The id goes as a single-element list, and the dispatcher is built with kind 18 and the
        // copied info.
        ViewRecordUploader.queryByIds(groupsList,  AdEventDispatcher ( 18,  bean))
    }

}
