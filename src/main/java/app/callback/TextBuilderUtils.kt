/*
 * Collects small string-building, list-indexing, math and logging helpers in a singleton object.
 * The append helpers write into the caller's StringBuilder and most return its full contents
 * afterwards, while the newBuilder helpers return the builder itself so more can be appended.
 * Helpers that seed a StringBuilder constructor with a nullable String need it non-null, since
 * that constructor rejects null, whereas append and String plus turn null into the text "null".
 * The from-end helpers index with size minus k, so k = 1 means the last element.
 */
package app.callback

import android.graphics.Canvas
import android.net.Uri
import android.util.Log

import java.io.File

object TextBuilderUtils {

    /**
     * Appends in order and returns nothing, so the caller reads the result from its own builder.
     */
    fun appendThree(sb: StringBuilder, a: String?, b: String?, c: String?) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
    }

    @JvmStatic
    fun concatTwo(a: String?, b: String?): String {
        // a must be non-null for the StringBuilder constructor; b may be null and then appears as
        // "null".
        val sb = StringBuilder(a)
        sb.append(b)
        return sb.toString()
    }

    fun concatThree(a: String?, b: String?, c: String?): String {
        // Nullable plus converts nulls to text: concatThree(null, "x", null) gives "nullxnull".
        return a + b + c
    }

    fun charFromEnd(k: Int, str: String?): Char {
        // k = 1 gives the last char; k = 0 or k above the length throws an index error.
        return str!!.get(str.length - k)
    }

    fun sinScaleOffset(angle: Double, value: Double, offset: Double): Double {
        // Math.sin takes radians: angle PI/2 with value 3 and offset 1 gives 4.
        return Math.sin(angle) * value + offset
    }

    fun scaleOffset(x: Float, factor: Float, xMax: Float, m: Float): Float {
        // Shifts before scaling: x 5, factor 2, xMax 3, m 1 gives (5-2)*3+1 = 10.
        return (x - factor) * xMax + m
    }

    fun getArrayListFromEnd(list: ArrayList<*>?, k: Int): Any? {
        // Same from-end rule as charFromEnd: with size 4, k = 1 returns index 3.
        return list!![list.size - k]
    }

    fun getListFromEnd(list: List<*>?, k: Int): Any? {
        return list!!.get(list.size - k)
    }

    fun substringTrimmed(p: Int, q: Int, str: String?): String {
        // Drops q chars from the front and p from the back, so "hello" with q 1 and p 1 gives
        // "ell"; it throws if q exceeds length minus p.
        return str!!.substring(q, str.length - p)
    }

    fun appendIntAndString(i2: Int, sb: StringBuilder, str: String?): String {
        sb.append(i2)
        sb.append(str)
        return sb.toString()
    }

    fun concatFile(f: File?, str: String?): String {
        val sb = StringBuilder(str)
        // The File is appended through its toString, so its path text follows str.
        sb.append(f)
        return sb.toString()
    }

    fun concatUri(str: String?, uri: Uri?): String {
        val sb = StringBuilder(str)
        sb.append(uri)
        return sb.toString()
    }

    fun joinPlain(str: String?, str2: String?): String {
        return str + str2
    }

    fun joinThree(str: String?, str2: String?, str3: String?): String {
        val sb = StringBuilder(str)
        sb.append(str2)
        sb.append(str3)
        return sb.toString()
    }

    fun joinFive(str: String?, str2: String?, str3: String?, str4: String?, str5: String?): String {
        val sb = StringBuilder(str)
        sb.append(str2)
        sb.append(str3)
        sb.append(str4)
        sb.append(str5)
        return sb.toString()
    }

    fun appendHex(sb: StringBuilder, value: Int): String {
        // Hex has no padding or prefix: 255 appends "ff" and -1 appends "ffffffff".
        sb.append(Integer.toHexString(value))
        return sb.toString()
    }

    fun appendIntChar(sb: StringBuilder, value: Int, ch: Char): String {
        sb.append(value)
        sb.append(ch)
        return sb.toString()
    }

    fun appendStringChar(sb: StringBuilder, s: String?, ch: Char): String {
        sb.append(s)
        sb.append(ch)
        return sb.toString()
    }

    fun appendTwo(sb: StringBuilder, a: String?, b: String?): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    fun appendFour(sb: StringBuilder, a: String?, b: String?, c: String?, d: String?): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
        return sb.toString()
    }

    fun appendBoolChar(sb: StringBuilder, flag: Boolean, ch: Char): String {
        // Appends "true" or "false", then ch.
        sb.append(flag)
        sb.append(ch)
        return sb.toString()
    }

    /**
     * Result reads str, then i2, then str2, and str must be non-null.
     */
    fun newBuilderIntStrings(i2: Int, str: String?, str2: String?): StringBuilder {
        val sb = StringBuilder(str)
        sb.append(i2)
        sb.append(str2)
        return sb
    }

    @JvmStatic
    fun newBuilderWith(str: String?): StringBuilder {
        val sb = StringBuilder()
        sb.append(str)
        return sb
    }

    fun newBuilderWithTwo(str: String?, str2: String?): StringBuilder {
        val sb = StringBuilder()
        sb.append(str)
        sb.append(str2)
        return sb
    }

    fun newBuilderWithThree(str: String?, str2: String?, str3: String?): StringBuilder {
        val sb = StringBuilder(str)
        sb.append(str2)
        sb.append(str3)
        return sb
    }

    /**
     * Takes five strings and appends them in parameter order.
     */
    fun newBuilderWithFour(str: String?, str2: String?, str3: String?, str4: String?, str5: String?): StringBuilder {
        val sb = StringBuilder(str)
        sb.append(str2)
        sb.append(str3)
        sb.append(str4)
        sb.append(str5)
        return sb
    }

    fun logDebug(value: Int, str: String?, tag: String?) {
        // The message is str followed by value.
        Log.d(tag, StringBuilder(str).append(value).toString())
    }

    fun restoreCanvas(canvas: Canvas, str: Int, old: Int, str2: Int) {
        // Only old is used, and restoreToCount pops the canvas save stack back to that count; the
        // other two ints are ignored.
        canvas.restoreToCount(old)
    }

    fun logInfo(str: String?, tag: String?, tag2: String?) {
        // tag is appended to the message, and tag2 is the log tag.
        Log.i(tag2, StringBuilder(str).append(tag).toString())
    }
}
