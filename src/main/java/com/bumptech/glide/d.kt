package com.bumptech.glide

import ads.ConfigHolder2
import android.util.Log
import app.callback.JsonProvider
import app.remote.LinkItem
import applog.EventRecord
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.GZIPOutputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * File helpers of the crash and analytics code (the app's own class in glide's package).
 */
object d {
    /** Set while the analytics debug mode is on. */
    @JvmField
    var f_3: Boolean = false

    /** The whole file as text. */
    @JvmStatic
    fun j(path: String): String = File(path).readText()

    /** Writes the text, replacing the file or appending to it; creates missing parent directories. */
    /** The file's lines from byte offset on, one string each. */
    @JvmStatic
    fun k(file: File, offset: Long): JSONArray {
        val lines = JSONArray()
        java.io.RandomAccessFile(file, "r").use { raf ->
            raf.seek(offset)
            // readLine turns each byte into one char, so the text is not yet UTF-8.
            var line = raf.readLine()
            while (line != null) {
                // Latin-1 gives back the raw bytes one for one. The bytes C3 A9 are read as two
                // chars and decode again to é.
                lines.put(String(line.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8))
                line = raf.readLine()
            }
        }
        return lines
    }

    @JvmStatic
    fun o(file: File, text: String, append: Boolean) {
        // The result of mkdirs is ignored. When the parent is still missing, the write throws.
        file.parentFile?.mkdirs()
        if (append) file.appendText(text) else file.writeText(text)
    }

    @JvmStatic
    fun p(file: File, array: JSONArray?) = o(file, array?.toString() ?: "", false)

    @JvmStatic
    fun q(file: File, json: JSONObject?) = o(file, json?.toString() ?: "", false)

    /** While debug mode is on, logs one analytics step (a request, a server-time sync) as JSON. */
    @JvmStatic
    fun Q(step: String, provider: JsonProvider) {
        // toJson is only called while debug mode is on.
        if (f_3) Log.d("AppLogDebug", step + " " + provider.toJson())
    }

    /** While debug mode is on, logs what happened to one event (saved, packed) with the event. */
    @JvmStatic
    fun R(step: String, record: EventRecord) {
        if (f_3) Log.d("AppLogDebug", step + " " + record.toJson())
    }

    /**
     * Made on the first call to K(). lazy is synchronized by default, so all threads share one
     * instance.
     */
    private val historyBar by lazy { ConfigHolder2() }

    /** The last watched drama of the theater's history bar: one for the app. */
    @JvmStatic
    fun K(): ConfigHolder2 = historyBar

    /** While debug mode is on, logs the first item of a CSJ drama list (CallbackRouter TYPE_CSJ_LIST). */
    @JvmStatic
    fun O(item: LinkItem) {
        if (f_3) Log.d("AppLogDebug", "csj " + item.title)
    }

    /** Copies all of source into target from offset on. */
    @JvmStatic
    fun w(target: ByteArray, offset: Int, source: ByteArray) {
        // Throws IndexOutOfBoundsException when target has no room for source after offset.
        System.arraycopy(source, 0, target, offset, source.size)
    }

    /** Deletes the file, or the directory with all it holds; true when nothing is left. */
    @JvmStatic
    fun x(file: File): Boolean = file.deleteRecursively()

    /** The text gzipped, as the analytics requests carry it; null gives an empty stream. */
    @JvmStatic
    fun z(text: String?): ByteArray {
        val out = ByteArrayOutputStream()
        // toByteArray uses UTF-8. use closes the gzip stream, so its trailer is written before the
        // bytes are read out.
        GZIPOutputStream(out).use { it.write((text ?: "").toByteArray()) }
        return out.toByteArray()
    }
}
