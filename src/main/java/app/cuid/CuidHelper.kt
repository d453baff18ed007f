/*
 * Packs many unrelated roles into one class, chosen by the constructor and the type code, with all
 * state kept in two untyped slots, payload and cache, whose meaning changes with the role. The
 * roles include a grouped most-recently-used map of pooled values, a reference-counted lock table,
 * a streaming JSON writer that keeps a scope stack, an OAID lookup with a fallback supplier,
 * image-loading callbacks, saving analytics events to SQLite and then notifying observers,
 * device-id lookup, receiver discovery with signature checks, and reading and writing an encrypted
 * id file. Most methods cast payload or cache to the type their role expects, so calling a method
 * on an instance built for another role throws ClassCastException. The JSON methods writeValue,
 * writeArray, writeObject, writeSeparator and writeString share one scope stack and must run in
 * nesting order. In the pooled map, put links new keys at the tail, get moves a key to the front,
 * and removeLast evicts from the tail.
 */
package app.cuid

import com.bumptech.glide.load.resource.bitmap.BitmapEncoder as BitmapFileEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource as BitmapHolder
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream as BufferedImageStream
import app.bitmapdecode.DecodeListener
import app.bitmapdecode.DrawableResource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapStore
import app.bitmappool.GroupEntry
import app.bitmappool.PoolKey
import crash.runtime.ServiceBinder
import applog.TerminateEvent
import applog.AppLogEngine as AnimatorListener
import applog.AppLogInstance
import app.crash.util.AppUtils
import app.callback.CachedValue
import app.callback.EventCountMetric
import applog.DbHelper as EventDbHelper
import applog.EventRecord
import applog.TypedEvent as EventRecordImpl
import applog.AppLogEngine as HeaderHolder
import applog.EventV3 as InstallLogCollector
import app.callback.JsonUtils
import applog.LaunchEvent
import app.callback.OaidResult
import applog.PageEvent
import applog.AppLogEngine as ParamsHolder
import app.callback.Session
import app.callback.Store
import app.callback.TimingEvent
import applog.TraceEvent
import applog.TypedEncryptor
import app.codec.Base64Codec
import app.crypto.AesCipher
import app.crypto.CuidUtils
import app.dbcheck.TableChecker
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener as ResizingHeaderListener
import app.diskcache.WriteLock
import ads.ListLoadCallback as DramaListCallback
import ads.ContentType as DramaType
import app.galaxy.CuidRecord
import app.galaxy.GalaxyApplication
import app.imageload.ImageEncoder
import com.bumptech.glide.load.Options as ImageOptions
import com.bumptech.glide.util.ExceptionCatchingInputStream as ExceptionCatchingStream
import com.bumptech.glide.util.Preconditions as Checks
import app.callback.JsonProvider as JsonSource
import app.jsonwriter.JsonScope
import app.login.PostPageRequest
import com.bumptech.glide.load.engine.Resource as ResourceHolder
import app.metrics.MetricsHelper
import app.modelload.ModelLoadData
import app.npthdb.NpthDbHelper
import crash.log.ErrorLog as CrashLog
import logging.LogManager as OaidLog
import oaid.OaidProvider
import app.oaid.OaidSupplier as OaidFallback
import app.oaidfallback.OaidResultCallback
import app.pool.LockPool
import app.rsa.RsaCipher
import app.rsa.RsaUtil
import app.storage.FileStore
import app.web.ResultRunnable

import com.bumptech.glide.load.data.DataFetcher
import com.bytedance.applog.InitConfig
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.tencent.bugly.crashreport.biz.UserInfoBean
import com.tencent.bugly.proguard.ah
import com.tencent.bugly.proguard.al
import com.tencent.bugly.proguard.r
import com.tencent.bugly.proguard.r_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import java.util.Random

import javax.crypto.IllegalBlockSizeException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.system.Os
import android.text.TextUtils
import android.util.Log

/**
 * Implements several callback interfaces at once. Which of them works on a given instance depends
 * entirely on what the chosen constructor stored in payload and cache.
 */
class CuidHelper : OaidProvider, ah, DataFetcher.DataCallback<Any>, DramaListCallback, JsonSource,
    ImageEncoder, DecodeListener {
    /**
     * Role code fixed at construction. The primary constructor, toJson, toString and writeString
     * branch on it. Other methods ignore it and rely on the casts of payload and cache.
     */
    val type: Int
    /**
     * First role-dependent slot. For example, it holds the head sentinel GroupEntry for type 17,
     * the lock table map for type 19, the BufferedWriter for the JSON writer, a Context for the
     * settings and file helpers, or the fallback supplier for the OAID role.
     */
    var payload: Any? = null
    /**
     * Second role-dependent slot. For example, it holds the key-to-entry index for type 17, the
     * LockPool for type 19, the scope stack for the JSON writer, or the CachedValue support check
     * for the OAID role. Some methods fill it lazily, such as getGalaxyInfos, getCesiumStore and
     * openDatabase.
     */
    var cache: Any? = null

    /**
     * Builds the default state for a code. Type 17 gets a head sentinel GroupEntry(null) plus a
     * HashMap index, which get, put, removeLast and toString use. Type 19 gets the lock table map
     * plus LockPool(14), which release uses. Any other code gets two empty LinkedLists;
     * flushEvents drains the one in payload.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            17 -> { payload = GroupEntry(null); cache = HashMap<Any?, Any?>() }
            19 -> { payload = HashMap<Any?, Any?>(); cache = LockPool(14) }
            else -> { payload = LinkedList<Any?>(); cache = LinkedList<Any?>() }
        }
    }

    /**
     * Stores the three values as given. The image callbacks use it with a ModelLoadData in payload
     * and a PostPageRequest in cache, and toJson uses it with a JSON source in payload and a
     * holder in cache.
     */
    constructor(type: Int, payload: Any?, cache: Any?) {
        this.type = type
        this.payload = payload
        this.cache = cache
    }

    /**
     * Leaves both slots null and ignores the flag. getInstance builds the singleton this way, so
     * the singleton's database, galaxy list and file store are all created lazily on first use.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Type 3 holds a Handler bound to the main looper in payload and the given task in cache.
     */
    constructor(checkTask: ResultRunnable) {
        type = 3
        payload = Handler(Looper.getMainLooper())
        cache = checkTask
    }

    /**
     * OAID role (type 20). getOaidInfo, isAvailable and getName query the CachedValue to decide
     * between the vendor service and the fallback stored in payload.
     */
    constructor(fallback: OaidFallback) {
        type = 20
        cache = CachedValue(5)
        payload = fallback
    }

    /**
     * JSON writer role (type 2). The scope stack starts empty, so the first value written counts
     * as top level, and writeString takes its escaping branch because type is 2.
     */
    constructor(writer: BufferedWriter) {
        type = 2
        cache = ArrayList<Any?>()
        payload = writer
    }

    /**
     * Same as the three-value constructor but with cache and payload in the reverse parameter
     * order; the flag is ignored.
     */
    constructor(cache: Any?, payload: Any?, type: Int, flag: Boolean) {
        this.type = type
        this.cache = cache
        this.payload = payload
    }

    /**
     * The namespace is not used. A fresh private lock object goes in payload so that clearAll and
     * removeById can synchronize on it while changing the LinkedHashMap in cache.
     */
    constructor(namespace: String) {
        type = 13
        payload = Any()
        cache = LinkedHashMap<Any?, Any?>()
    }

    /**
     * Forwards the failure only while the request's current loadData is this exact adapter
     * instance. A callback that arrives after the request has moved to another loader is dropped
     * silently.
     */
    override fun onLoadFailed(exception: Exception) {
        val imageLoader = cache as PostPageRequest
        val adapter = payload as ModelLoadData
        val current = imageLoader.loadData
        if (current != null && current === adapter) {
            val fetcher = adapter.fetcher
            imageLoader.callback.onDataFetcherFailed(imageLoader.originalKey, exception, fetcher, fetcher.dataSource)
        }
    }

    /**
     * Handles only the success case, where every uploaded UserInfoBean gets the same timestamp in
     * f and is passed with cache to r_2.a one at a time. On failure nothing happens and msg is not
     * used.
     */
    override fun a(success: Boolean, msg: String?) {
        if (success) {
            //上传数据成功
            al.c("[UserInfo] Successfully uploaded user info.")
            val now: Long = System.currentTimeMillis()
            for (user in payload as List<UserInfoBean>) {
                user.f = now;
                r_2.a(cache as r, user, true)
            }
        }
    }

    /**
     * Checks against the current process's pid and uid; a result of 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    fun hasPermission(permission: String): Boolean {
        val myPid = android.os.Process.myPid()
        val myUid = android.os.Process.myUid()
        return (payload as Context).checkPermission(permission, myPid, myUid) == 0
    }

    /**
     * Takes the same monitor that removeById uses, so clearing and removing by id never interleave
     * on the map.
     */
    fun clearAll() {
        synchronized(payload!!) {
            (cache as LinkedHashMap<Any?, Any?>).clear()
        }
    }

    /**
     * Any exception returns null, so a null result can mean the setting is missing or that reading
     * it failed.
     */
    fun getSystemSetting(name: String): String? {
        return try {
            Settings.System.getString((payload as Context).contentResolver, name)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the innermost JSON scope. It throws IndexOutOfBoundsException on an empty stack, so
     * callers either check for emptiness first or have just pushed a scope.
     */
    fun topStack(): JsonScope {
        val stack = cache as ArrayList<*>
        return stack[stack.size - 1] as JsonScope
    }

    // Writes whatever the enclosing scope needs before the next value and updates that scope.
    @Throws(IOException::class, JSONException::class)
    fun writeSeparator() {
        // An empty stack means a top-level value, which needs no separator and changes no scope.
        val stack = cache as ArrayList<Any?>
        if (stack.isEmpty()) {
            return
        }
        val topOfStack = topStack()
        // The first element of an array needs no comma. The array is only marked non-empty so that
        // the next element gets one.
        if (topOfStack === JsonScope.EMPTY_ARRAY) {
            stack[stack.size - 1] = JsonScope.NONEMPTY_ARRAY
        } else {
            val writer = payload as BufferedWriter
            if (topOfStack === JsonScope.NONEMPTY_ARRAY) {
                // Writes character code 44, a comma, between array elements. For example, the
                // second element of [1,2] writes "," before "2".
                writer.write(44)
            } else if (topOfStack === JsonScope.DANGLING_KEY) {
                writer.write(":")
                stack[stack.size - 1] = JsonScope.NONEMPTY_OBJECT
            } else if (topOfStack !== JsonScope.NULL) {
                throw JSONException("Nesting problem")
            }
        }
    }

    /**
     * Returns the most recently added value for the key, or null. A missing key gets an empty
     * entry that stays in the index until removeLast drops it. When the key already exists, the
     * passed key is recycled because the map keeps the equal key it already holds. In both cases
     * the entry moves to just after the head, which protects it from removeLast. Example:
     * put(k,a), put(k,b), then get(k) three times returns b, a, null.
     */
    fun get(key: PoolKey): Any? {
        val map = cache as HashMap<Any?, Any?>
        var entry = map[key] as GroupEntry?
        if (entry == null) {
            entry = GroupEntry(key)
            map[key] = entry
        } else {
            key.recycle()
        }
        // unlink the entry and move it right after the head
        val prev = entry.prev
        prev.next = entry.next
        entry.next.prev = prev
        val head = payload as GroupEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        // values is null for an entry that get created but put never filled, and that counts as
        // size 0.
        val values = entry.values
        val size = values?.size ?: 0
        return if (size > 0) entry.values.removeAt(size - 1) else null
    }

    /**
     * Appends a value under the key. A new key's entry is linked just before the head, the tail
     * end where removeLast starts. An existing entry keeps its place, and the passed duplicate key
     * is recycled.
     */
    fun put(key: PoolKey, value: Any?) {
        val map = cache as HashMap<Any?, Any?>
        var entry = map[key] as GroupEntry?
        if (entry == null) {
            entry = GroupEntry(key)
            entry.prev = entry
            // link the new entry right before the head
            val head = payload as GroupEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            map[key] = entry
        } else {
            key.recycle()
        }
        // The value list is created on first put, so entries created by get alone keep a null
        // list.
        if (entry.values == null) {
            entry.values = ArrayList<Any?>()
        }
        entry.values.add(value)
    }

    /**
     * Decrements the interested-thread count for the key under this instance's monitor. At zero it
     * removes the lock from the table and returns it to the pool only while fewer than 10 are
     * pooled. The key must be present and its count at least 1, or an exception is thrown.
     * Example: count 2 → first release leaves 1 and keeps the entry; second release reaches 0,
     * removes it and pools it.
     */
    fun release(safeKey: String) {
        val writeLock = synchronized(this) {
            val o = (payload as HashMap<Any?, Any?>)[safeKey]
            Checks.checkNotNull(o, "Argument must not be null")
            val lock = o as WriteLock
            val held = lock.interestedThreads
            if (held < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                            ", interestedThreads: " + lock.interestedThreads
                )
            }
            lock.interestedThreads = held - 1
            if (lock.interestedThreads == 0) {
                val removed = (payload as HashMap<Any?, Any?>).remove(safeKey) as WriteLock
                // Kotlin != compares with equals, so this checks that the removed mapping is the
                // lock whose count just reached zero.
                if (removed != lock) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + lock +
                                ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                val lockPool = cache as LockPool
                val queue = lockPool.pool as ArrayDeque<Any?>
                // The pool's queue is guarded by its own monitor. Offers beyond 10 queued locks
                // are dropped, and the lock is then left to garbage collection.
                synchronized(queue) {
                    if (queue.size < 10) {
                        queue.offer(removed)
                    }
                }
            }
            lock
        }
        // The lock is unlocked only after the synchronized block has returned it, so the unlock
        // happens after this instance's monitor is released.
        writeLock.lock.unlock()
    }

    /**
     * The Int id is boxed, so it removes by key and not by position.
     */
    fun removeById(id: Int) {
        synchronized(payload!!) {
            (cache as LinkedHashMap<Any?, Any?>).remove(id)
        }
    }

    /**
     * Evicts one value from the tail end of the list. It pops the last value of the tail entry.
     * Entries that have no values left are unlinked, removed from the index and have their keys
     * recycled, and the search goes on toward the head. It returns null only after walking back to
     * the head. Example: tail X has no values and Y before it holds [v] → X is dropped and v is
     * returned.
     */
    fun removeLast(): Any? {
        val head = payload as GroupEntry
        var last = head.prev
        while (true) {
            if (last == head) {
                return null
            }
            val values = last.values
            val size = values?.size ?: 0
            var removed: Any? = null
            if (size > 0) {
                removed = last.values.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            // drop the empty entry and keep looking from the tail
            val prev = last.prev
            prev.next = last.next
            last.next.prev = prev
            val key = last.key
            (cache as HashMap<Any?, Any?>).remove(key)
            key.recycle()
            // last.prev still points at the previous neighbour after the unlinking, because only
            // the neighbours' links were rewritten, so the walk carries on from there.
            last = last.prev
        }
    }

    override fun reset() {
        // Calls fixMarkLimit on the buffered stream in payload before a decode resets it.
        val mBuffer = payload as BufferedImageStream
        mBuffer.fixMarkLimit()
    }

    /**
     * Used as a decode callback. If the wrapped stream recorded an exception, the decoded bitmap
     * is first returned to the pool, when it exists, and then the exception is rethrown. Otherwise
     * nothing happens. The pool must be non-null whenever data is non-null.
     */
    override fun encodeBitmap(data: Bitmap?, emitter: BitmapStore?) {
        val exception = (cache as ExceptionCatchingStream).exception
        if (exception != null) {
            if (data != null) {
                emitter!!.put(data)
            }
            throw exception
        }
    }

    /**
     * Returns 2 for all options.
     */
    override fun getImageType(options: ImageOptions?): Int {
        return 2
    }

    /**
     * Uses the vendor identity service when there is no fallback supplier or the cached check
     * returns true. Otherwise it delegates entirely to the fallback. The binder receives this
     * instance, the context and the start time through OaidResultCallback, and its string result
     * is wrapped in OaidResult(1).
     */
    override fun getOaidInfo(context: Context): OaidResult? {
        val callback = payload as OaidFallback?
        if (callback == null || (cache as CachedValue).get() as Boolean) {
            val intent = Intent()

            val componentName = ComponentName(
                "com.heytap.openid",
                "com.heytap.openid.IdentifyService"
            )
            intent.setComponent(componentName)
            intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE")
            val startTs = System.currentTimeMillis()
            (OaidLog.get() as OaidLog).debug("Oaid#OnePlusOaidImpl getOaid start -> ")
            val ret = ServiceBinder(context, intent, OaidResultCallback(this, context, startTs)).fetchOaid() as String?
            val result = OaidResult(1)
            result.id = ret
            return result
        }
        return callback.getOaid(context)
    }

    override fun encode(data: Any?, file: File?, options: ImageOptions?): Boolean {
        // Wraps the drawable's bitmap in a resource tied to the pool in payload, then delegates to
        // the bitmap encoder in cache. The data must be a resource holding a BitmapDrawable, and
        // file and options must be non-null.
        val bitmapHolder = BitmapHolder(((data as ResourceHolder<*>).get() as BitmapDrawable).bitmap, payload as BitmapStore)
        return (cache as BitmapFileEncoder).encode(bitmapHolder, file!!, options!!)
    }

    /**
     * A null context is never available. With a fallback present and no support reported by the
     * cached check, the fallback's answer wins; otherwise the cached check's result is returned.
     * The fallback's isSupported runs twice, once for the log line and once for the result.
     */
    override fun isAvailable(context: Context?): Boolean {

        if (context == null) {
            return false
        }
        val originSupport = (cache as CachedValue).get(context) as Boolean
        (OaidLog.get() as OaidLog).debug("Oaid#OnePlusOaidImpl originSupport -> $originSupport")
        if (payload as OaidFallback? != null && !originSupport) {
            (OaidLog.get() as OaidLog).debug("Oaid#OnePlusOaidImpl mCallback.support(context) -> ${(payload as OaidFallback).isSupported(context)}")
            return (payload as OaidFallback).isSupported(context)
        }
        return originSupport
    }

    fun getName(): String {
        // Uses the same condition as getOaidInfo, so the returned label matches the path
        // getOaidInfo takes: the first label for the vendor service, the second for the fallback.
        if (payload == null || (cache as CachedValue).get() as Boolean) {
              return "OnePlus/Oppo"
        }
        return "Xiaomi"
    }

    /**
     * Uses the same staleness check as onLoadFailed. Non-null data that the cache strategy accepts
     * for this data source is stored on the request, and the request is rescheduled with 2 so the
     * data is cached first. Null or uncacheable data goes straight to onDataFetcherReady.
     */
    override fun onDataReady(obj: Any?) {
        val imageLoader = cache as PostPageRequest
        val adapter = payload as ModelLoadData
        val current = imageLoader.loadData
        if (current != null && current === adapter) {
            val secondaryCacheStrategy = imageLoader.helper.cacheStrategy
            if (obj != null && secondaryCacheStrategy.isDataCacheable(adapter.fetcher.dataSource)) {
                imageLoader.dataToCache = obj
                imageLoader.callback.reschedule(2)
            } else {
                imageLoader.callback.onDataFetcherReady(adapter.sourceKey, obj, adapter.fetcher, adapter.fetcher.dataSource, imageLoader.originalKey)
            }
        }
    }

    /**
     * payload holds the primary id and cache holds a fallback; an empty value or "0" counts as
     * absent. Lookup order: a stored primary, then a stored fallback, then a fresh primary from
     * g.a().L() saved into payload, then a fallback built from the primary file path. Example:
     * payload "0" and cache "abc" return "abc" with no lookup.
     */
    fun getDeviceId(): String? {
        if (TextUtils.isEmpty(payload as String?) || "0" == payload as String?) {
            if (!TextUtils.isEmpty(cache as String?) && "0" != cache as String?) {
                return cache as String?
            }
            payload = com.apm.insight.g.a().L()
            if (TextUtils.isEmpty(payload as String?) || "0" == payload as String?) {
                val fileInfo = ServiceBinder.getContextInstance()
                // A failure while building the fallback stores "0", so later calls with no primary
                // go through this fallback lookup again.
                cache = try {
                    com.bumptech.glide.d.j((fileInfo.primary as File).absolutePath)
                } catch (th: Throwable) {
                    "0"
                }
                return cache as String?
            }
            return payload as String?
        }
        return payload as String?
    }

    /**
     * Collects an entry for every broadcast receiver that matches the intent and carries a
     * galaxy_data meta-data value. The value is base64 JSON with a priority and a sigs array. Any
     * exception skips only that receiver. Entries are sorted at the end with the comparator b(1).
     */
    fun queryGalaxyReceivers(context: Context, intent: Intent): ArrayList<*> {
        val result = ArrayList<Any>()
        val packageManager = context.packageManager
        val receivers = packageManager.queryBroadcastReceivers(intent, 0)
        if (receivers != null) {
            var galaxyApplication: GalaxyApplication
            for (info in receivers) {
                if (info.activityInfo != null && info.activityInfo.applicationInfo != null) {
                    try {
                        val componentName =
                            ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                        val bundle = packageManager.getReceiverInfo(
                            componentName,
                            PackageManager.GET_META_DATA
                        ).metaData ?: continue
                        val b64Config = bundle.getString("galaxy_data")
                        if (TextUtils.isEmpty(b64Config)) {
                            continue
                        }
                        val recv = Base64Codec.decode(b64Config!!)
                        // Builds the string with the platform default charset. The raw decoded
                        // bytes are kept for the SHA-1 comparison further down.
                        val configStr = String(recv)
                        val configJSON = JSONObject(configStr)
                        galaxyApplication = GalaxyApplication()
                        galaxyApplication.priority = 0
                        galaxyApplication.sigMatched = false
                        galaxyApplication.isSelf = false
                        //priority
                        galaxyApplication.priority = configJSON.getInt("priority")
                        galaxyApplication.appInfo = info.activityInfo.applicationInfo
                        // isSelf marks the receiver that belongs to the calling app's own package.
                        if (context.packageName == info.activityInfo.applicationInfo.packageName) {
                            galaxyApplication.isSelf = true
                        }
                        // Without galaxy_sf the entry is still added, with sigMatched left false.
                        val sf = bundle.getString("galaxy_sf")
                        if (!TextUtils.isEmpty(sf)) {
                            val packageInfo = packageManager.getPackageInfo(
                                info.activityInfo.applicationInfo.packageName,
                                PackageManager.GET_SIGNATURES
                            )
                            val sigArr = configJSON.getJSONArray("sigs")
                            val sigLen = sigArr.length()
                            val sigs = arrayOfNulls<String>(sigLen)
                            for (i in 0 until sigLen) {
                                sigs[i] = sigArr.getString(i)
                            }
                            val actual = computeSha1Signatures(packageInfo.signatures)
                            val isValidRecv: Boolean
                            // The declared and actual signature counts must be equal before the
                            // sets are compared.
                            if (sigLen != actual.size) {
                                isValidRecv = false
                            } else {
                                val compareHashSet: HashSet<String?> = HashSet()
                                for (i in 0 until sigLen) compareHashSet.add(sigs[i])
                                val actualHashSet: HashSet<String?> = HashSet()
                                for (item in actual) actualHashSet.add(item)
                                // The comparison ignores order, so ["a","b"] matches ["b","a"].
                                // Duplicates collapse: declared ["x","x"] against actual ["x","y"]
                                // passes the count check, but {x} is not equal to {x,y}.
                                isValidRecv = compareHashSet == actualHashSet
                            }
                            if (isValidRecv) {
                                val obfuscated = Base64Codec.decode(sf!!)
                                // The RSA step uses the CuidHelper in payload as the key object
                                // that rsaEncrypt passes to RsaCipher.init.
                                val realSign = rsaEncrypt(obfuscated, payload as CuidHelper)
                                val dumpSign: ByteArray
                                try {
                                    dumpSign = MessageDigest.getInstance("SHA-1").digest(recv)
                                } catch (e: NoSuchAlgorithmException) {
                                    throw RuntimeException(e)
                                }

                                // sigMatched is set only when the RSA output equals the SHA-1
                                // digest of the raw galaxy_data bytes.
                                if (realSign != null && Arrays.equals(realSign, dumpSign)) {
                                    galaxyApplication.sigMatched = true
                                }
                            }
                        }
                        // Entries that fail the signature checks are still added, with sigMatched
                        // false.
                        result.add(galaxyApplication as Any)
                    } catch (e2: Exception) {
                        // do nothing
                    }

                }
            }

        }
        Collections.sort<Any>(result, com.tencent.bugly.crashreport.crash.jni.b(1))
        return result
    }

    /**
     * type selects the output. Types 5 and 8 and the default branch copy the payload JSON and add
     * appId from the holder in cache. Type 9 nests the copy under config next to appId. Type 6
     * builds a summary of the InitConfig. Errors while adding fields are swallowed, so the result
     * may lack appId or be filled only partly.
     */
    override fun toJson(): JSONObject {
        when (type) {
            5 -> {
                val header = JSONObject()
                AppUtils.copyJson(payload as JSONObject, header)
                try {
                    header.put("appId", (cache as HeaderHolder).appLog.appId)
                } catch (ignored: Throwable) {
                }

                return header
            }

            6 -> {

                val obj = JSONObject()
                try {

                    val config = payload as InitConfig
                    obj.put("appId", config.aid)
                    obj.put("channel", config.channel)
                    val details = JSONObject()
                    details.put("AppLog 版本号", "6.16.10")
                    details.put("AppLog 版本地区", "国内")
                    details.put("接口加密开关", (cache as AppLogInstance).encryptEnabled)
                    // Details about custom encryption are added only when encryption is on in the
                    // instance in cache.
                    if ((cache as AppLogInstance).encryptEnabled) {
                        val encryptor = config.encryptor
                        details.put(
                            "是否配置了自定义加密",
                            if (encryptor == null) "未配置" else "客户端已配置"
                        )
                        var encryptType = "默认加密类型"
                        if (encryptor is TypedEncryptor) {
                            // An encryptor type string equal to "a" is reported with the same
                            // label as the default.
                            encryptType = if ("a" == encryptor.encryptorType()) "默认加密类型" else {
                                encryptor.encryptorType()
                            }
                        }
                        details.put("自定义加密类型", encryptType)
                    }
                    details.put("日志开关", config.isLogEnable)
                    details.put("自定义日志打印", config.logger != null)
                    details.put("AB实验开关", config.isAbEnable)
                    details.put("自动启动图开关", config.autoStart())
                    details.put("自动激活开关", config.isAutoActive)
                    details.put("H5 打通开关", config.isH5BridgeEnable)
                    details.put("H5 全埋点注入", config.isH5CollectEnable)
                    if (config.h5BridgeAllowlist != null && !config.h5BridgeAllowlist.isEmpty()) {
                        details.put(
                            "H5 域名白名单",
                            TextUtils.join("、", config.h5BridgeAllowlist)
                        )
                    }
                    details.put("不过滤 H5 域名开关", config.isH5BridgeAllowAll)
                    details.put("全埋点开关", config.isAutoTrackEnabled)
                    val eventTypes: ArrayList<String> = ArrayList()
                    // Each tested bit of autoTrackEventType adds one label. The joined list is put
                    // on the outer object next to appId, not under config.
                    if (CuidUtils.hasFlag(config.autoTrackEventType, 4)) {
                        eventTypes.add("点击事件")
                    }
                    if (CuidUtils.hasFlag(config.autoTrackEventType, 2)) {
                        eventTypes.add("页面事件")
                    }
                    if (CuidUtils.hasFlag(config.autoTrackEventType, 8)) {
                        eventTypes.add("页面离开事件")
                    }
                    if (!eventTypes.isEmpty()) {
                        obj.put("全埋点类型",TextUtils.join("、", eventTypes))
                    }
                    details.put("视图曝光开关", config.isExposureEnabled)
                    details.put("内部监控开关", config.isMonitorEnabled)
                    details.put("采集屏幕方向开关", config.isScreenOrientationEnabled)
                    details.put("初始化 UUID", config.userUniqueId)
                    details.put("初始化 UUID 类型", config.userUniqueIdType)
                    details.put("采集 OAID 开关", config.isOaidEnabled)
                    details.put("补偿 OAID 开关", config.isReportOaidEnable)
                    details.put("采集 MAC 开关", config.isMacEnable)
                    details.put("采集 ANDROID ID 开关", config.isAndroidIdEnabled)
                    details.put("采集运营商信息开关", config.isOperatorInfoEnabled)
                    details.put("采集 ICCID 开关", config.isIccIdEnabled)
                    details.put("采集 SerialNumber 开关", config.isSerialNumberEnable)
                    details.put("自动采集 FRAGMENT 开关", config.isAutoTrackFragmentEnabled)
                    details.put("后台静默开关", config.isSilenceInBackground)
                    details.put("鸿蒙设备采集开关", config.isHarmonyEnabled)
                    details.put(
                        "隐私模式开关",
                        (cache as AppLogInstance).privacyMode
                    )
                    details.put(
                        "禁止采集详细信息开关",
                        !(cache as AppLogInstance).reportPhoneDetailInfo()
                    )
                    // Only bit 1 of trackCrashType chooses between the two labels.
                    details.put(
                        "采集 Crash",
                        if ((config.trackCrashType and 1) != 0) "JAVA" else "不采集"
                    )
                    details.put("ALINK 监听", false)
                    details.put("自定义激活参数", false)
                    details.put("延迟深度链接开关", config.isDeferredALinkEnabled)
                    details.put("缓存文件名称", config.spName)
                    details.put("数据库文件名称", config.dbName)
                    details.put("监听生命周期", config.isHandleLifeCycle)
                    details.put("小版本号", config.versionMinor)
                    details.put("版本号编码", config.versionCode.toString())
                    details.put("版本号", config.version)
                    details.put("应用名称", config.appName)
                    config.picker
                    details.put("圈选配置", false)
                    details.put(
                        "当前进程",
                        if ((cache as AppLogInstance).processInfo
                                .isMainProcess()
                        ) "主进程" else "子进程"
                    )
                    details.put("地区", config.region)
                    details.put("语言", config.language)
                    details.put("PLAY 开关", config.isPlayEnable)
                    details.put("Gaid 开关", config.isGaidEnabled)
                    details.put(
                        "LaunchTerminate 开关",
                        config.isLaunchTerminateEnabled
                    )
                    if (config.isGaidEnabled) {
                        details.put(
                            "GAID 获取超时时间",
                            config.gaidTimeOutMilliSeconds
                        )
                    }
                    details.put(
                        "PageMeta 接口注解开关",
                        config.isPageMetaAnnotationEnable
                    )
                    val uriText: String
                    // With a uriConfig, every send URI and each non-empty named URI are joined
                    // with the list separator. Without one, a fixed label is used.
                    if (config.uriConfig != null) {
                        val result = ArrayList<Any?>()
                        if (config.uriConfig.sendUris != null) {
                            result.addAll(Arrays.asList(*config.uriConfig.sendUris))
                        }
                        if (AppUtils.isNotEmpty(config.uriConfig.registerUri)) {
                            result.add(config.uriConfig.registerUri)
                        }
                        if (AppUtils.isNotEmpty(config.uriConfig.settingUri)) {
                            result.add(config.uriConfig.settingUri)
                        }
                        if (AppUtils.isNotEmpty(config.uriConfig.abUri)) {
                            result.add(config.uriConfig.abUri)
                        }
                        if (AppUtils.isNotEmpty(config.uriConfig.activeUri)) {
                            result.add(config.uriConfig.activeUri)
                        }
                        if (AppUtils.isNotEmpty(config.uriConfig.settingUri)) {
                            result.add(config.uriConfig.settingUri)
                        }
                        if (AppUtils.isNotEmpty(config.uriConfig.businessUri)) {
                            result.add(config.uriConfig.businessUri)
                        }
                        if (AppUtils.isNotEmpty(config.uriConfig.profileUri)) {
                            result.add(config.uriConfig.profileUri)
                        }
                        if (AppUtils.isNotEmpty(config.uriConfig.reportOaidUri)) {
                            result.add(config.uriConfig.reportOaidUri)
                        }
                        if (AppUtils.isNotEmpty(config.uriConfig.alinkAttributionUri)) {
                            result.add(config.uriConfig.alinkAttributionUri)
                        }
                        if (AppUtils.isNotEmpty(config.uriConfig.alinkQueryUri)) {
                            result.add(config.uriConfig.alinkQueryUri)
                        }
                        uriText = TextUtils.join("、", result)
                    } else {
                        uriText = "SaaS 默认"
                    }
                    details.put("服务域名配置", uriText)
                    obj.put("config", details)
                } catch (ignored: Throwable) {
                }


                // Returns whatever was filled in before any exception, or an empty object if the
                // first put already failed.
                return obj
            }

            8 -> {
                val header = JSONObject()
                AppUtils.copyJson(payload as JSONObject, header)
                try {
                    header.put("appId", ((cache as ParamsHolder).appLog as AppLogInstance).appId)
                } catch (ignored: Throwable) {
                }

                return header
            }

            9 -> {
                val obj = JSONObject()
                val header = JSONObject()
                AppUtils.copyJson(payload as JSONObject, header)
                try {
                    obj.put("appId", (cache as Store).appLog.appId)
                    obj.put("config", header)
                } catch (ignored: Throwable) {
                }
                return obj
            }

            else ->{                 val header = JSONObject()
                AppUtils.copyJson(payload as JSONObject, header)
                try {
                    header.put("appId", (cache as JsonUtils).appLog.appId)
                } catch (ignored: Throwable) {
                }

                return header}

        }
    }

    /**
     * Synchronized with tableExists. The writable database goes in cache only when opening
     * succeeds; a failure is reported and cache stays as it was. The TableChecker is set in every
     * case, so tableExists does not try to open again.
     */
    @Synchronized
    fun openDatabase(context: Context) {
        try {
            cache = NpthDbHelper(
                context,
                "npth_log.db",
                null,
                1,
                1
            ).writableDatabase
        } catch (e: Throwable) {
            CrashLog.report(e)
        }
        payload = TableChecker(4)
    }

    /**
     * Objects and arrays are handled by the recursive writers. Any other value first gets its
     * separator, then is written as null, true or false, a number, or a quoted string through
     * writeString. Example: writeValue(true) inside an empty array marks the array non-empty and
     * writes "true".
     */
    @Throws(IOException::class, JSONException::class)
    fun writeValue(value: Any?) {
        if (value is JSONArray) {
            writeArray(value)
        } else if (value is JSONObject) {
            writeObject(value)
        } else {
            writeSeparator()
            val writer = payload as BufferedWriter
            writer.write(
                if (value == null || value === JSONObject.NULL) "null"
                else if (value is Boolean) value.toString()
                else if (value is Number) JSONObject.numberToString(
                    value
                )
                else {
                    // Strings return right after writeString, so the writer.write around this
                    // expression never runs for them.
                    this.writeString(value.toString())
                    return
                }
            )
        }
    }

    fun putSystemSetting(name: String, value: String) {
        try {
            // Any exception is swallowed, so callers cannot tell whether the value was saved.
            Settings.System.putString((payload as Context).contentResolver, name, value)
        } catch (e: Exception) {
        }
    }

    override fun onError(message: String) {
        // On error only the loading flag is cleared, which lets the fragment ask for the next
        // page.
        val f=payload as ContinuePageFragment
        f.isLoading = false
    }

    /**
     * Works only when the tab this callback was created for is still the fragment's current tab.
     * An empty batch shows the empty state only when the adapter is empty too. A non-empty batch
     * hides it and appends the items. Example: 10 existing items plus 5 new ones call
     * notifyItemRangeInserted(10, 5). The show callback always runs and the loading flag is always
     * cleared.
     */
    override fun onSuccess(djxDramas: List<*>) {
        val context=cache as DramaType
        val f=payload as ContinuePageFragment
        if (djxDramas.isEmpty() && f.getListAdapter().items.isEmpty()) {
            if (f.currentTab == context) {
                f.showEmptyState(true)
            }
        } else if (djxDramas.isNotEmpty()) {
            if (f.currentTab == context) {
                f.showEmptyState(false)
            }
            val contentAdapter = f.getListAdapter()

            // 只有当有数据时才通知适配器更新
            if (djxDramas.isNotEmpty()) {
                val items = contentAdapter.items as ArrayList<Any?>
                val currentStartPosition = items.size
                items.addAll(djxDramas)
                contentAdapter.notifyItemRangeInserted(currentStartPosition, djxDramas.size)
            }
        }
        f.onShowCallback?.invoke()

        f.isLoading = false
    }

    /**
     * Drains the pending events under the list's own monitor. Each event is passed to fillEvent
     * and then appended to events, and the list is cleared after the loop. events must be non-null
     * whenever anything is pending.
     */
    fun flushEvents(events: ArrayList<EventRecord?>?, appLog: AppLogInstance, eventFilterManager: Session) {
            synchronized(payload as LinkedList<EventRecord?>) {
                for ( event in (payload as LinkedList<EventRecord>)) {
                    eventFilterManager.fillEvent(
                        appLog,
                        event,
                        events
                    )
                    events!!.add(event)
                }
                (payload as LinkedList<EventRecord?>).clear()
            }
        }

    fun notifyEventV3(allEvents: MutableList<EventRecord?>) {
        // Reports each record stored in the eventv3 table to the event observer with its name and
        // parsed params. One failure, such as bad params JSON, stops the remaining notifications
        // and is logged at level 5.
        val event = payload as AnimatorListener
        try {
            for (ev in allEvents) {
                if ("eventv3" == ev!!.tableName()) {
                    val item = ev as InstallLogCollector
                    val params = item.paramsJson
                    event.appLog.eventObserver.onEventV3(
                        item.eventName,
                        if (params != null) JSONObject(params) else null
                    )
                }
            }
        } catch (t: Throwable) {
            event.appLog.logger.log(5, null, "Notify event observer failed", t)
        }
    }

    /**
     * Writes the enclosing scope's separator first and then pushes EMPTY_ARRAY, so the first
     * element gets no comma. Example: [1,2] writes "[", then "1", then ",2", then "]". The scope
     * is popped before the bracket closes.
     */
    @Throws(IOException::class, JSONException::class)
    fun writeArray(jsonArray: JSONArray) {
        val TYPE_EMPTY_ARRAY = JsonScope.EMPTY_ARRAY
        writeSeparator()
         val  stack = cache as ArrayList<Any>
        stack.add(TYPE_EMPTY_ARRAY)
        val writer =  payload as BufferedWriter
        writer.write('['.toInt())
        for (i in 0 until jsonArray.length()) {
            this.writeValue(jsonArray.get(i))
        }
        topStack()
        stack.removeAt(stack.size - 1)
        writer.write(']'.toInt())
    }

    /**
     * Writes the enclosing separator, pushes EMPTY_OBJECT, then handles each key in iterator
     * order. Every key after the first gets a comma, the scope is set to DANGLING_KEY, and the key
     * is written. writeValue's separator then writes the colon and marks the scope
     * NONEMPTY_OBJECT. Example: {"a":1,"b":2} comes out the same.
     */
    @Throws(IOException::class, JSONException::class)
    fun writeObject(obj: JSONObject) {
        val TYPE_EMPTY_OBJECT = JsonScope.EMPTY_OBJECT
        val TYPE_DANGLING_KEY = JsonScope.DANGLING_KEY
        writeSeparator()
        val stack = cache as ArrayList<Any>
        stack.add(TYPE_EMPTY_OBJECT)
        val writer = payload as BufferedWriter
        writer.write('{'.toInt())
        var key: String
        var  `object`: Any
        val NONEMPTY_OBJECT = JsonScope.NONEMPTY_OBJECT
        val i: MutableIterator<String> = obj.keys()
        while (i.hasNext()) {
            key = i.next()
            `object` = obj.get(key)
            // Only add a separator if we're already in an object.
            val topOfStack = topStack()
            // NONEMPTY_OBJECT is set by writeSeparator after each value, so this comma appears
            // only before a second or later key.
            if (topOfStack === NONEMPTY_OBJECT) {
                writer.write(','.toInt())
            } else if (topOfStack !== TYPE_EMPTY_OBJECT) {
                throw JSONException("Nesting problem")
            }
            stack[stack.size - 1] = TYPE_DANGLING_KEY
            this.writeString(key)
            writeValue(`object`)
        }
        topStack()

        stack.removeAt(stack.size - 1)

            writer.write('}'.toInt())

    }

    /**
     * Opens the database first when no checker exists yet. After that the result depends on the
     * checker and the database in cache, which may still be null if opening failed.
     */
    @Synchronized
    fun tableExists(table: String): Boolean {
        if (payload as TableChecker? == null) {
            openDatabase(com.apm.insight.g.a)
        }
        return (payload as TableChecker?)?.check(cache as SQLiteDatabase?, table) ?: false
    }

    /**
     * Type 2 gives an empty string. Type 17 lists the entries from front to back as {key:count},
     * for example "GroupedLinkedMap( {k1:2}, {k2:0} )". An empty map gives the header and footer
     * with nothing between them.
     */
    override fun toString(): String {
        when (type) {
            2 -> return ""
            17 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = payload as GroupEntry
                var current = head.next
                var hadEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hadEntries = true
                }
                if (hadEntries) {
                    // drop the trailing ", "
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Creates the file store in cache once, under this instance's monitor, with this instance and
     * ".cesium" as arguments; later calls return the same store.
     */
    @Synchronized
    fun getCesiumStore(): FileStore {
        if (cache as FileStore? == null) {
            cache = FileStore(this, ".cesium", null)
        }
        return cache as FileStore
    }

    /**
     * Returns the cached list once it exists, even an empty one. The first query is limited to
     * this app's package and is used only for warnings, each logged three times: no receivers, or
     * a best-sorted entry without a matching signature. The list that is cached comes from a
     * second query with no package restriction.
     */
    fun getGalaxyInfos(context: Context): List<*> {
        if (cache != null) {
            return cache as ArrayList<*>
        } else {

            val intent: Intent = Intent("com.baidu.intent.action.GALAXY")
                .setPackage(context.packageName)
            val recvs: ArrayList<*> = queryGalaxyReceivers(context, intent)

            if (recvs.size == 0) {
                var i = 0
                while (i < 3) {
                    Log.w(
                        "CuidBuddyInfoManager",
                        "galaxy lib host missing meta-data,make sure you know the right way to integrate galaxy"
                    )
                    i++
                }
            } else if (!(recvs.get(0) as GalaxyApplication).sigMatched) {
                var i = 0
                while (i < 3) {
                    Log.w(
                        "CuidBuddyInfoManager",
                        "galaxy config err, In the release version of the signature should be matched"
                    )
                    i++
                }
            }


            cache = queryGalaxyReceivers(
                context,
                Intent("com.baidu.intent.action.GALAXY")
            )
            return cache as ArrayList<*>
        }
    }

    /**
     * With type 2 it writes value as a quoted JSON string. With any other type payload must be a
     * Context, and value is written to the private file libcuid.so. A write failure returns before
     * the file mode is changed.
     */
    fun writeString(value: String) {
        if (type==2) {
            val writer = payload as BufferedWriter
            writer.write('"'.toInt())
            var c: Char
            var i = 0
            val length = value.length
            while (i < length) {
                c = value[i]
                when (c) {
                    '"', '\\', '/' -> {
                        writer.write('\\'.toInt())
                        writer.write(c.code)
                    }

                    '\b' -> writer.write("\\b")
                    '\t' -> writer.write("\\t")
                    '\n' -> writer.write("\\n")
                    '\u000c' -> writer.write("\\f")
                    '\r' -> writer.write("\\r")
                    else -> if (c <= '\u001F') {
                        writer.write(String.format("\\u%04x", c.code))
                    } else {
                        writer.write(c.code)
                    }
                }
                i++
            }
            writer.write('"'.toInt())
        } else {
            val ctx: Context = payload as Context
            var outputStream: FileOutputStream? = null
            try {
                // MODE_PRIVATE replaces any earlier content of the file.
                outputStream = ctx.openFileOutput("libcuid.so", Context.MODE_PRIVATE)
                outputStream.write(value.toByteArray())
                outputStream.flush()
            } catch (ignored: Exception) {
                return
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close()
                    } catch (ignored2: Exception) {
                    }
                }
            }
            // The path is rebuilt from filesDir because openFileOutput does not return it.
            val path = File(ctx.filesDir, "libcuid.so").absolutePath
            try {
                // rw-rw-r--
                Os.chmod(path, 436)
            } catch (ignored: Exception) {
            }

        }
    }

    /**
     * Does nothing for a null or empty list, or when the init config turns event tracking off.
     * Records are inserted in one transaction. After the transaction ends, the collected eventv3,
     * page and launch records go to the observers. If an insert fails, these lists hold only the
     * records handled before the failure.
     */
    fun saveEvents(list: List<*>?) {
        if (list != null && !list.isEmpty()) {
            val engine = payload as AnimatorListener
            val store = engine.configHolder
            if (store != null) {
                val initConfig = store.initConfig
                if (initConfig != null && !initConfig.isTrackEventEnabled) {
                    return
                }
            }
            // The lists for observer notification are filled during the insert loop and read only
            // after the transaction has ended.
            val launchEvents = ArrayList<LaunchEvent>(4)
            val pageEvents = ArrayList<PageEvent>(4)
            val eventV3List = ArrayList<EventRecord?>(4)
            val appLog = engine.appLog
            var database: SQLiteDatabase? = null
            try {
                val db = (cache as EventDbHelper).writableDatabase
                database = db
                db.beginTransaction()
                // One ContentValues is reused and cleared for each record, so one record's columns
                // never carry over into the next.
                var values: ContentValues? = null
                for (item in list) {
                    val record = item as EventRecord?
                    val launchTerminateEnabled = engine.configHolder.initConfig.isLaunchTerminateEnabled
                    // a launch event that arrives while launch/terminate tracking is off is skipped; the rest of the batch is saved
                    if (record is LaunchEvent && !launchTerminateEnabled) {
                        MetricsHelper.reportDropped(engine.metricsReporter, 2L, engine.metricTag(), 1005)
                        continue
                    }
                    // A record without an appId takes the app-log instance's appId.
                    if (TextUtils.isEmpty(record!!.appId)) {
                        record.appId = appLog.appId
                    }
                    // Every record except launch, terminate and trace records gets the app version
                    // added to its properties. A record with no properties gets a new object.
                    if (record !is LaunchEvent && record !is TerminateEvent && record !is TraceEvent) {
                        val appVersion = engine.deviceInfo.appVersionName()
                        try {
                            var properties = record.properties
                            if (properties == null) {
                                properties = JSONObject()
                            }
                            properties.put("\$app_version", appVersion)
                            record.properties = properties
                        } catch (ignored: Throwable) {
                        }
                    }
                    // The interceptor sees the record after it has been filled in and before it is
                    // written.
                    engine.saveInterceptor.intercept(record)
                    val tableName = record.tableName()
                    if (values == null) {
                        values = ContentValues()
                    } else {
                        values.clear()
                    }
                    record.writeTo(values)
                    // The row id returned by insert is kept on the record; onSessionStart later
                    // uses it for launch events.
                    record.rowId = db.insert(tableName, null, values)
                    if ("eventv3" == record.tableName()) {
                        eventV3List.add(record)
                    } else if (record is LaunchEvent) {
                        launchEvents.add(record)
                    } else if (record is PageEvent) {
                        pageEvents.add(record)
                    }
                    com.bumptech.glide.d.R("event_save_db", record)
                }
                // Marks success only after every record has been inserted. endTransaction further
                // down then commits, and ends the transaction without success if any step threw
                // first.
                db.setTransactionSuccessful()
                val reporter = engine.metricsReporter
                val tag = engine.metricTag()
                val size = list.size
                if (reporter != null) {
                    reporter.report(EventCountMetric(size))
                }
                if (reporter != null) {
                    reporter.report(TimingEvent(1L, tag ?: ""))
                }
            } catch (e: Throwable) {
                try {
                    appLog.logger.log(5, null, "Insert to table failed", e)
                    // An error metric is reported unless the first record is a TypedEvent.
                    if (list.size > 0 && list[0] !is EventRecordImpl) {
                        MetricsHelper.reportError(engine.metricsReporter, e)
                    }
                } catch (inner: Throwable) {
                    // If logging the error fails as well, the transaction is ended before that
                    // second exception is rethrown.
                    AppUtils.endTransaction(database)
                    throw inner
                }
            }
            AppUtils.endTransaction(database)
            notifyEventV3(eventV3List)
            try {
                for (page in pageEvents) {
                    // A duration of -1 is reported as a page enter; any other value as a page
                    // exit.
                    if (page.duration == -1L) {
                        appLog.eventObserver.onPageEnter(page.properties)
                    } else {
                        appLog.eventObserver.onPageExit(page.properties)
                    }
                }
            } catch (e: Throwable) {
                appLog.logger.log(5, null, "Notify event observer failed", e)
            }
            try {
                // Every session start is reported before any launch callback.
                for (launch in launchEvents) {
                    appLog.sessionObserver.onSessionStart(launch.rowId, launch.sessionId)
                }
                for (launch in launchEvents) {
                    appLog.eventObserver.onLaunch(launch.properties)
                }
            } catch (e: Throwable) {
                appLog.logger.log(5, null, "Notify session observer failed ", e)
            }
        }
    }

    companion object {

        /**
         * Volatile so that the double-checked locking in getInstance sees a fully built instance.
         */
        @JvmField
        @Volatile
        var instance: CuidHelper? = null

        /**
         * Creates the singleton at most once through double-checked locking on the class. The
         * singleton is built with both slots null.
         */
        @JvmStatic
        fun getInstance(): CuidHelper {
            if (null == instance) {
                synchronized(CuidHelper::class.java) {
                    if (null == instance) {
                        instance = CuidHelper(0, false)
                    }
                }
            }
            return instance!!
        }

        /**
         * Decodes with a header listener that applies width, height and options. Only an
         * AnimatedImageDrawable is accepted and wrapped as DrawableResource(2, …); any other
         * drawable type throws IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedDrawable(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: ImageOptions
        ): DrawableResource {
            val drawable = ImageDecoder.decodeDrawable(source, ResizingHeaderListener(width, height, options))
            if (drawable is AnimatedImageDrawable) {
                return DrawableResource(2, drawable)
            } else {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
        }

        /**
         * Writes cuid to .cuid2 in a hidden directory on external storage and replaces its
         * content. If a plain file is in the way, it is renamed to an unused random .tmp name in
         * the same parent and deleted, so that mkdirs can create the directory. Every exception,
         * including one from a null cuid, is swallowed without any signal to the caller.
         */
        @JvmStatic
        fun saveCuidFile(cuid: String?) {

            val xOldDir = File(Environment.getExternalStorageDirectory(), "backups/.SystemConfig")
            val xNewFile = File(xOldDir, ".cuid2")
            try {

                if (xOldDir.exists() && !xOldDir.isDirectory) {
                    val rnd = Random()
                    val dir = xOldDir.parentFile
                    val name = xOldDir.name
                    var guard: File
                    // Keeps drawing random suffixes until the temporary name does not exist, so
                    // the rename never replaces an existing file.
                    do {
                        guard = File(dir, name + rnd.nextInt() + ".tmp")
                    } while (guard.exists())
                    xOldDir.renameTo(guard)
                    guard.delete()
                }
                xOldDir.mkdirs()
                val writer: Writer = FileWriter(xNewFile, false)
                writer.write(cuid)
                writer.flush()
                writer.close()
            } catch (e: Exception) {
            }
        }

        /**
         * Reads the first path if it exists, otherwise the backup path. The lines are joined with
         * CRLF, base64-decoded and decrypted with AES using the key bytes as both first and third
         * init argument. The text is split on "=". Exactly two parts give cuid and enc; anything
         * else, or any failure, leaves both empty. Example: "abc=def" gives cuid "abc"; "abc="
         * gives one part, so both stay empty.
         */
        @JvmStatic
        fun readCuidFile(): CuidRecord {
            var enc = ""
            var cuid = ""
            val file1 =
                File(Environment.getExternalStorageDirectory(), "baidu/.cuid")
            val file2 =
                File(Environment.getExternalStorageDirectory(), "backups/.SystemConfig/.cuid")
            val file = if (file1.exists()) file1 else file2
            try {
                val fr = FileReader(file);
                val br = BufferedReader(fr);
                val sb = StringBuilder()
                var line1: String? = null
                while ((br.readLine().also { line1 = it }) != null) {
                    sb.append(line1)
                    sb.append("\r\n")
                }
                br.close()
                val ks: ByteArray = CuidUtils.cuidKey()
                val undecryptData = Base64Codec.decode(sb.toString())
                val decryptTool = AesCipher()
                decryptTool.init(ks, 2, ks)
                val result = decryptTool.process(undecryptData)
                val split = String(result).split("=".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (split.size == 2) {
                    cuid = split[0]
                    enc = split[1]
                }
            } catch (e: java.lang.Exception) {
            }
            return CuidRecord.create(enc, cuid)
        }

        /**
         * Sets up an RsaCipher with SHA-1 and PKCS1 padding, using cp as the key and a secure
         * random. The input is copied into the cipher's buffer, which must hold all of it. The
         * output depends on the cipher mode: mode 1 runs crypt and then transformPadding, mode 4
         * runs transformPadding and then cryptAll, modes 2 and 3 throw, and anything else is an
         * internal error. The buffer offset is reset in every case.
         */
        @JvmStatic
        fun rsaEncrypt(bytes: ByteArray?, cp: CuidHelper): ByteArray? {
            val cipher = RsaCipher()
            cipher.digestAlgorithm = "SHA-1"
            cipher.paddingName = "PKCS1Padding"
            val random = RsaUtil.secureRandom
            try {
                cipher.init(cp, random)
            } catch (e: InvalidAlgorithmParameterException) {
                val wrapped = InvalidKeyException("Wrong parameters")
                wrapped.initCause(e)
                throw wrapped
            }
            // A null input is rejected only after init has run.
            if (bytes == null) {
                throw IllegalArgumentException("Null input buffer")
            }
            val inputLength = bytes.size
            // Example: a 128-byte buffer with offset 0 and 100 input bytes → bytes copied, offset
            // 100. With 129 input bytes the offset becomes 129 and the size check below throws.
            if (inputLength != 0) {
                val offset = cipher.bufferOffset
                val buffer = cipher.buffer
                val newOffset: Int
                if (offset + inputLength > buffer.size) {
                    // marks the input as too long for the check below
                    newOffset = buffer.size + 1
                } else {
                    System.arraycopy(bytes, 0, buffer, offset, inputLength)
                    newOffset = cipher.bufferOffset + inputLength
                }
                cipher.bufferOffset = newOffset
            }
            val offset = cipher.bufferOffset
            var buffer = cipher.buffer
            if (offset > buffer.size) {
                throw IllegalBlockSizeException("Data must not be longer than ${cipher.buffer.size} bytes")
            }
            val output: ByteArray
            try {
                val mode = cipher.mode
                if (mode != 1) {
                    if (mode == 2) {
                        throw UnsupportedOperationException("only verify supported")
                    }
                    if (mode == 3) {
                        throw UnsupportedOperationException("only verify supported")
                    }
                    if (mode != 4) {
                        throw AssertionError("Internal error")
                    }
                    // In mode 4 only the filled part of the buffer is padded; with offset 100 and
                    // a 128-byte buffer, a 100-byte copy is used.
                    if (offset != buffer.size) {
                        val trimmed = ByteArray(offset)
                        System.arraycopy(buffer, 0, trimmed, 0, offset)
                        buffer = trimmed
                    }
                    val padded = RsaUtil.transformPadding(buffer, cipher.paddingMode)
                    output = cipher.engine.cryptAll(padded)
                } else {
                    output = RsaUtil.transformPadding(cipher.engine.crypt(buffer, offset), cipher.paddingMode)
                }
            } finally {
                // Resetting the offset in finally lets the next call start from an empty buffer
                // even after an exception.
                cipher.bufferOffset = 0
            }
            return output
        }

        /**
         * Returns one lowercase hex SHA-1 string per signature, in the same order. Every byte
         * gives two digits, so a 20-byte digest becomes 40 characters. queryGalaxyReceivers
         * compares these strings with the declared sigs.
         */
        @JvmStatic
        fun computeSha1Signatures(signatures: Array<Signature>): Array<String?> {
            val signatureLen = signatures.size
            val res = arrayOfNulls<String>(signatureLen)
            for (i in 0 until signatureLen) {
                val sig = signatures[i].toByteArray()
                val digest: ByteArray
                try {
                    digest = MessageDigest.getInstance("SHA-1").digest(sig)
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                }
                if (digest == null) {
                    throw IllegalArgumentException("Argument b ( byte array ) is null! ")
                }
                var hs = ""
                var stmp: String
                for (j in digest.indices) {
                    // The mask keeps a negative byte from sign-extending: byte -1 gives "ff"
                    // rather than "ffffffff". A single digit gets a leading zero, so 0x0a gives
                    // "0a".
                    stmp = Integer.toHexString(digest[j].toInt() and 0xFF)
                    hs = if (stmp.length == 1) {
                        "${hs}0$stmp"
                    } else {
                        "$hs$stmp"
                    }
                }
                res[i] = hs.lowercase()
            }
            return res
        }

    }
}
