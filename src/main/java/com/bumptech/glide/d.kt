package com.bumptech.glide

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
    @JvmStatic
    fun o(file: File, text: String, append: Boolean) {
        file.parentFile?.mkdirs()
        if (append) file.appendText(text) else file.writeText(text)
    }

    @JvmStatic
    fun p(file: File, array: JSONArray?) = o(file, array?.toString() ?: "", false)

    @JvmStatic
    fun q(file: File, json: JSONObject?) = o(file, json?.toString() ?: "", false)

    /** Deletes the file, or the directory with all it holds; true when nothing is left. */
    @JvmStatic
    fun x(file: File): Boolean = file.deleteRecursively()

    /** The text gzipped, as the analytics requests carry it; null gives an empty stream. */
    @JvmStatic
    fun z(text: String?): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write((text ?: "").toByteArray()) }
        return out.toByteArray()
    }
}
