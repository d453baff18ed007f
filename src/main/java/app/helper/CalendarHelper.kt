/*
 * Wraps the Android calendar provider and some app-wide helpers in companion functions.
 * addCalendarEvent makes sure a calendar exists, creating a local one when the provider has none.
 * It then inserts an event plus an alert reminder at its start, and returns the new event id, or 0
 * on any failure. addSleepAlarmEvent turns a clock time into tomorrow's start and end times and a
 * daily repeat rule, then calls addCalendarEvent. checkCalendarEvent and deleteCalendarEvent look
 * up and remove events by id after a permission check; the companion also holds the reused Toast,
 * a lazily created instance, device-info collection and Glide loading.
 */
package app.helper

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.BaseColumns
import android.provider.CalendarContract
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import app.crash.util.AppUtils
import app.crash.util.CrashUtils
import ads.ChannelConfig
import app.storage.KeyValueStore
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Calendar
import java.util.TimeZone

/**
 * The lint suppression covers the companion's static toast field, which lives as long as the
 * class.
 */
@SuppressLint("StaticFieldLeak")
class CalendarHelper {

    companion object {
        /**
         * Created eagerly and kept apart from the instance that getInstance creates on demand; the
         * two are never the same object.
         */
        val shared: CalendarHelper = CalendarHelper()
        @JvmField
        var instance: CalendarHelper? = null
        /**
         * Created once by showToast and reused for every later message.
         */
        var toast: Toast? = null
        /**
         * 往日历添加事件
         *
         * @param context 上下文
         * @param params  日历数据
         */
        fun addCalendarEvent(context: Context?, params: HashMap<String, Any?>): Long {
            // Every failure path returns 0, so callers treat 0 as "no event was created".
            if (context == null) return 0
            val permission = AppUtils.hasPermissions(context, CalendarConstants.permissions)
            if (!permission) {
                return 0
            }
            // -1 means the provider has no calendar rows, or the query failed.
            var calId = getCalendarId(context)
            // When there is no calendar, a local-account calendar is created so the event has a
            // calendar id to belong to.
            if (calId < 0) {
                val tz = TimeZone.getDefault()
                // 因为没有账户，所以创建了一个本地账户，账户的名字为XXX

                val cv = ContentValues().apply {
                    put(CalendarContract.Calendars.NAME, "XXX")
                    put(CalendarContract.Calendars.ACCOUNT_NAME, "XXX")
                    put(
                        CalendarContract.Calendars.ACCOUNT_TYPE,
                        CalendarContract.ACCOUNT_TYPE_LOCAL
                    )
                    put(
                        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                        CalendarConstants.displayName
                    )
                    put(CalendarContract.Calendars.VISIBLE, 1)
                    put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
                    put(
                        CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                        CalendarContract.Calendars.CAL_ACCESS_OWNER
                    )
                    put(CalendarContract.Calendars.SYNC_EVENTS, 1)
                    put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, tz.id)
                    put(CalendarContract.Calendars.OWNER_ACCOUNT, "XXX")
                    put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
                }
                var calendarUri = CalendarContract.Calendars.CONTENT_URI
                // The provider accepts inserts into Calendars only from a sync adapter. So the URI
                // marks the caller as one and names the same local account that the row uses.
                calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(
                        CalendarContract.CALLER_IS_SYNCADAPTER,
                        "true"
                    )
                    .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_NAME,
                        "XXX"
                    )
                    .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_TYPE,
                        CalendarContract.ACCOUNT_TYPE_LOCAL
                    )
                    .build()
                val row = context
                    .contentResolver.insert(calendarUri, cv)
                // parseId reads the numeric id from the returned row URI; a null result from
                // insert becomes -1.
                val id = row?.let { ContentUris.parseId(it) } ?: -1
                if (id >= 0) {
                    // The id is re-read through getCalendarId, which returns the first calendar
                    // row, rather than taken from the insert result.
                    calId = getCalendarId(context)
                } else {
                    calId = -1
                }
            }
            Log.d("zwt", "addCalendarEvent checkAndAddCalendarAccount calId=$calId")
            return if (calId < 0) {
                0
            } else {
                // A missing key gives null. A value of another type makes the String cast throw,
                // and the exception reaches the caller.
                val title = params["title"] as String?
                val description = params["description"] as String?
                val start = params["start_time"]
                val startTime: Long
                // Only a boxed Long is accepted. For example, an Int 1000 under "start_time" fails
                // the check and becomes 0, the epoch.
                startTime = if (start is Long) {
                    (start).toLong()
                } else {
                    0
                }
                val rule = params["rule"] as String?
                val end = params["end_time"]
                val endTime: Long
                endTime = if (end is Long) {
                    (end).toLong()
                } else {
                    0
                }
                // 事件的基本信息
                val event = ContentValues()
                event.put(
                    CalendarContract.Events.TITLE,
                    title
                ) // 事件标题
                event.put(
                    CalendarContract.Events.DESCRIPTION,
                    description
                ) // 事件描述信息
                event.put(
                    CalendarContract.Events.CALENDAR_ID,
                    calId
                ) // 插入账户的id
                event.put(
                    CalendarContract.Events.DTSTART,
                    startTime
                ) // 事件开始时间
                event.put(
                    CalendarContract.Events.DTEND,
                    endTime
                ) // 事件结束时间
                event.put(
                    CalendarContract.Events.HAS_ALARM,
                    1
                ) // 是否设置闹钟
                event.put(
                    CalendarContract.Events.EVENT_TIMEZONE,
                    TimeZone.getDefault().id
                )
                // With no rule the event occurs once; a non-empty string is stored as the
                // recurrence rule, e.g. "FREQ=DAILY;COUNT=7".
                if (rule != null && rule.isNotEmpty()) {
                    event.put(CalendarContract.Events.RRULE, rule)
                }
                // Parsing the string form of CONTENT_URI gives the same events URI.
                val newEvent = context.contentResolver.insert(
                    Uri.parse(CalendarContract.Events.CONTENT_URI
                        .toString()), event
                )
                // 事件提醒的设定
                if (newEvent == null) {
                    // With no event row there is nothing for a reminder to point at, so the
                    // function stops with 0.
                    Log.d("zwt", "addCalendarEvent2 newEvent 添加日历事件失败直接返回")
                    return 0
                }
                val values = ContentValues()
                // The reminder is tied to the event by the id parsed from the inserted event's
                // URI.
                values.put(
                    CalendarContract.Reminders.EVENT_ID,
                    ContentUris.parseId(newEvent)
                )
                // 以分钟为单位，在事件开始时提醒
                values.put(CalendarContract.Reminders.MINUTES, 0)
                values.put(
                    CalendarContract.Reminders.METHOD,
                    CalendarContract.Reminders.METHOD_ALERT
                )
                val r =
                    context.contentResolver.insert(
                        Uri.parse(
                            CalendarContract.Reminders.CONTENT_URI
                                .toString()
                        ), values
                    )
                // A failed reminder insert is only logged. The event stays in place and its id is
                // still returned.
                if (r == null) {
                    Log.d("zwt", "addCalendarEvent2 reminderEvent 添加日历事件失败直接返回")
                }
                val evenId = newEvent.lastPathSegment
                // The last path segment of the returned URI is the same numeric id that parseId
                // read above.
                Log.d("zwt", "addCalendarEvent 事件id=${java.lang.Long.valueOf(evenId!!)}")
                // This value is the result of the else branch, and so of the function.
                java.lang.Long.valueOf(newEvent.lastPathSegment!!)
            }
        }

        /**
         * 添加睡眠闹钟的日历事件
         *
         * @param time       时间  12:32
         * @param lasthour   时长   5
         * @return 事件id，失败返回0
         */
        fun addSleepAlarmEvent(
            context: Context?,
            title: String,
            lasthour: Int,
            interval: Int,
            time: String
        ): Long {
            // interval is the COUNT in the daily rule; for example, interval 7 gives seven daily
            // occurrences starting tomorrow.
            val resultMap = HashMap<String, Any?>()
            resultMap["title"] = title
            resultMap["description"] = ""
            resultMap["rule"] = "FREQ=DAILY;COUNT=$interval"
            // "12:32" splits into ["12","32"]. A trailing colon leaves an empty last part that is
            // dropped, and anything without exactly two parts returns 0.
            val arr = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (arr.size != 2) {
                return 0
            }
            val calendar = Calendar.getInstance()
            // The default lenient Calendar rolls an out-of-range day over, so on the 31st of a
            // 31-day month this moves to the 1st of the next month.
            calendar.set(
                Calendar.DAY_OF_MONTH,
                calendar.get(Calendar.DAY_OF_MONTH) + 1
            )           //添加一天
            // toInt runs outside the try below, so a non-numeric hour or minute throws
            // NumberFormatException to the caller.
            calendar[Calendar.HOUR_OF_DAY] = arr[0].toInt()
                //时
            calendar[Calendar.MINUTE] = arr[1].toInt()
                //分
            calendar[Calendar.SECOND] = 0
                //秒
            val startTime = calendar.time.time
                //开始 闹钟
            val month = calendar.get(Calendar.MONTH) + 1
                //月
            val day = calendar.get(Calendar.DAY_OF_MONTH)
                //日
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
                //时
            val minute = calendar.get(Calendar.MINUTE)
                //分
            Log.i(
                "zwt",
                "addCalendarFromSleepAlarm -->   " + month + "月" + day + "日, " + hour + ":" + minute
            )
            // The start is read before the end fields are changed, so it keeps the exact requested
            // time of day.
            resultMap["start_time"] = startTime
            // With lasthour 0 the event lasts five minutes. Leniency carries overflow: "12:58"
            // gives minute 63, which is 13:03.
            if (lasthour == 0) {
                calendar[Calendar.MINUTE] = (arr[1]
                    .toInt() + 5)
                    //分
            } else {
                // Hours past 23 roll into the next day; for example, "23:00" with lasthour 8 sets
                // hour 31, which is 07:00 the following day.
                calendar[Calendar.HOUR_OF_DAY] = (arr[0]
                    .toInt()) + lasthour
                    //时
            }
            val endTime = calendar.time.time
            resultMap["end_time"] = endTime
            // Any exception from addCalendarEvent, such as a failed cast or provider error,
            // becomes 0.
            return try {
                addCalendarEvent(context, resultMap)
            } catch (e: Exception) {
                0
            }
        }

        /**
         * 获取第一个日历账户的id，没有则返回-1
         */
        @SuppressLint("Recycle")
        fun getCalendarId(context: Context): Int {
            // The query has no selection, so the result is the first calendar row of any account.
            val contentResolver = context.contentResolver
            val calendarName = CalendarConstants.displayName
            val calendarUri = Uri.parse("content://com.android.calendar/calendars")
            // A null cursor from the provider counts the same as having no calendar.
            val calendarCursor = contentResolver.query(
                calendarUri, null, null, null, null
            ) ?: return -1
            // The finally block closes the cursor on every path once the query has returned it.
            try {
                // If the _ID column is missing the index is -1, getInt throws, and the catch turns
                // that into -1.
                val indexId = calendarCursor.getColumnIndex(BaseColumns._ID)
                if (calendarCursor.count <= 0) {
                    return -1
                    // 没有账户
                }
                // 如果有就取第一个账户,将改账户的id赋值
                calendarCursor.moveToFirst()
                return calendarCursor.getInt(indexId)
            } catch (e: Exception) {
                return -1
            } finally {
                calendarCursor.close()
            }
        }

        /**
         * 检测提醒事项是否存在
         *
         * @param context
         * @param eventId      提醒事项 id
         * @return
         */
        fun checkCalendarEvent(context: Context?, eventId: Long): Boolean {
            if (context == null) return false
            // Ids of zero or below are rejected before any query, since addCalendarEvent uses 0
            // for failure.
            if (eventId <= 0) return false
            val permission = AppUtils.hasPermissions(context, CalendarConstants.permissions)
            if (!permission) {
                return false
            }
            var result = false
            val contentResolver = context.contentResolver
            val eventsUri = Uri.parse("content://com.android.calendar/events")
            // The id is appended to the events URI, so the query returns at most that one event
            // row.
            val uri = ContentUris.withAppendedId(eventsUri, eventId)
            val eventCursor = contentResolver.query(uri, null, null, null, null) ?: return false
            // The event exists only if the query returned at least one row.
            result = eventCursor.count > 0
            Log.d("zwt", "checkCalendarEvent eventCursor=" + eventCursor.count + ",result=" + result)
            eventCursor.close()
            return result
        }
        @JvmStatic
        fun getInstance(): CalendarHelper? {
            // Double-checked creation: the second null check inside the lock keeps two racing
            // threads from each creating an instance.
            if (instance == null) {
                synchronized(CalendarHelper::class.java) {
                    if (instance == null) {
                        instance = CalendarHelper()
                    }
                }
            }
            return instance
        }
        /**
         * 删除日历中的提醒事件
         *
         * @param eventId            提醒事项 id
         */
        fun deleteCalendarEvent(context: Context?, eventId: Long) {
            if (context == null) return
            if (eventId <= 0) return
            val permission = AppUtils.hasPermissions(context, CalendarConstants.permissions)
            if (!permission) {
                return
            }
            // Deleting runs only for an event that checkCalendarEvent can still find, so a missing
            // id ends here without touching the provider.
            val exist = checkCalendarEvent(context, eventId)
            if (!exist) return
            // Delete failures are printed and swallowed, so callers get no signal either way.
            try {
                val eventsUri = Uri.parse("content://com.android.calendar/events")
                val uri = ContentUris.withAppendedId(eventsUri, eventId)
                val rows = context.contentResolver.delete(uri, null, null)
                Log.d("zwt", "deleteCalendarEventById rows=$rows")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 数据信息集合
         */
        fun collectDeviceInfo(context: Context, isLimit: Boolean): HashMap<String, Any> {
            // Builds a flat map of strings describing the app, device and network for the caller
            // to send on.
            val userCode = AppUtils.getUserCode(context)
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            //检测网络连接状态
            val info = cm.activeNetworkInfo
            // type is null when there is no active network, which maps to "Unknown".
            val type = info?.type
            val netType = if (type != null && type == ConnectivityManager.TYPE_WIFI) {
                "WiFi"
            } else if (type != null && type == ConnectivityManager.TYPE_MOBILE) {
                "Mobile"
            } else {
                "Unknown"
            }
            // isConnected becomes "true" or "false", or "null" when there is no active network.
            val networkInfo = mapOf(
                "type" to netType,
                "isConnected" to (info?.isConnected).toString()
            )
            val window = (context.resources.displayMetrics)
            // Gives a string such as "1080x2340", with width first.
            val wh = "" + window.widthPixels + "x" + window.heightPixels
            var pi: PackageInfo? = null
            try {
                pi = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            } catch (e: Exception) {
                Log.i("zwt", "读取app版本号时出错")
            }

            //当前应用的版本名称
            val versionName = "" + pi!!.versionName

            val brand = Build.MANUFACTURER
            // Combines brand and model, e.g. BRAND "x" and MODEL "y" give "x-y".
            val model = Build.BRAND + "-" + Build.MODEL
            val system = ("android版本" + Build.VERSION.RELEASE)
            val type1 = networkInfo["type"].toString()
            // The stored total usage in milliseconds, or 0 when the key has never been written.
            val duration = KeyValueStore.get("")
                .preferences
                .getLong("total_usage_ms", 0L)
            val map = HashMap<String, Any>()
            map["channel"] = ChannelConfig.channel
            map["code"] = userCode
            map["version"] = versionName
            map["phone_brand"] = brand
            map["phone_type"] = model
            map["system"] = system
            map["resolution_ratio"] = wh
            map["network_type"] = type1
            // When isLimit is true, "0" is reported whatever usage is stored.
            if (isLimit) {
                map["duration"] = "0"
            } else {
                map["duration"] = duration.toString()
            }
            // Falls back to "0" when "is_get" has not been stored.
            map["is_get"] = KeyValueStore.get("")
                .preferences
                .getString("is_get", "0")!!
            return map
        }

        /**
         * 加载网络图片
         */
        fun loadImage(context: Context, url: String, iv: ImageView) {
            // Default request options add no placeholder or transform; Glide ties the request to
            // the context's lifecycle.
            Glide.with(context)
                .load(url).apply(RequestOptions()).into(iv)
        }
    }

    /**
     * 一般性提示，采用 Toast 的leng_short方式显示
     *
     * @param msg
     */
    fun showToast(msg: String) {
        // The Toast is made once with the application context; later calls only change its text
        // and show the same object again.
        if (null == toast) {
            toast = Toast.makeText(
                CrashUtils.getApplicationInstance(),
                "" as CharSequence,Toast.LENGTH_SHORT
            )
        }
        toast?.apply {
            setText(msg)
            duration = Toast.LENGTH_SHORT
            show()
        }
    }

}
