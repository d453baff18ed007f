/*
 * Turns custom newSpan tags met during Html.fromHtml parsing into colour and size spans on the
 * text being built. On each newSpan tag it copies the element's attributes out of the XML parser's
 * private fields into a map that persists between calls. At the opening tag it records the current
 * text length. At the closing tag it splits the inline style attribute into name/value pairs and
 * spans the recorded range with a foreground colour and an absolute size. The opening call must
 * come before its closing call, because the start offset and the attributes live in fields shared
 * by both.
 */
package html.style

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.fragment.app.e
import java.lang.reflect.Field
import org.xml.sax.XMLReader
import util.HexUtils

class StyleTagHandler(private val context: Context) : Html.TagHandler {
    /**
     * Text length recorded at the latest opening newSpan tag, used as the start offset of the
     * spans set at the closing tag.
     */
    private var spanStart: Int? = 0
    /**
     * Attributes of the current newSpan element; kept between handleTag calls and emptied after
     * each closing tag.
     */
    private val styleAttributes = HashMap<String, String>()

    override fun handleTag(opening: Boolean, tag: String?, editable: Editable?, xmlReader: XMLReader?) {
        if (tag == "newSpan") {
            val attrs = styleAttributes
            try {
                // Read the attributes of the current element from the parser's internals
                var element: Field? = null
                if (xmlReader != null) {
                    // The lookup walks theNewElement, then theAtts, then its data array and
                    // length; a missing field or failed cast throws, the exception is swallowed,
                    // and attrs is left as it was.
                    element = xmlReader.javaClass.getDeclaredField("theNewElement")
                }
                element?.let { it.isAccessible = true }
                val ele = element?.get(xmlReader)
                val atts = ele?.javaClass?.getDeclaredField("theAtts")
                atts?.let { it.isAccessible = true }
                val attsO = atts?.get(ele)
                val data = attsO?.javaClass?.getDeclaredField("data")
                data?.let { it.isAccessible = true }
                val attsData = data?.get(attsO) as Array<*>
                val length = attsO!!.javaClass.getDeclaredField("length")
                length.isAccessible = true
                val attsLen = length[attsO] as Int
                for (i in 0 until attsLen) {
                    // Each attribute takes five slots: the name is at +1, the value at +4
                    val index = i * 5
                    // Example: for i = 1, index is 5, so the name is read from slot 6 and the
                    // value from slot 9.
                    attrs[attsData[index + 1] as String] = attsData[index + 4] as String
                }
            } catch (e: Exception) {
            }
            if (opening) {
                this.spanStart = editable?.length
            } else {
                val end = editable?.length
                val style = attrs["style"]
                if (!TextUtils.isEmpty(style)) {
                    // Example: "color: red; font-size: 14px" yields the pairs color=red and
                    // font-size=14px; segments without exactly one colon, such as an empty
                    // trailing one, are dropped.
                    val styleNameValues = style!!.split(";")
                    val map = HashMap<String, String>()
                    for (styleNameValue in styleNameValues) {
                        val keyValue = styleNameValue.split(":")
                        if (keyValue.size == 2) {
                            map[keyValue[0].trim()] = keyValue[1].trim()
                        }
                    }
                    var color = map["color"]
                    if (!TextUtils.isEmpty(color)) {
                        if (color!!.startsWith("rgb")) {
                            // rgb to #
                            color = color.replace("rgb(", "")
                            color = color.replace(")", "")
                            // Example: "rgb(255, 0, 128)" becomes "255, 0, 128" and then three
                            // parts; "rgb(255,0,128)" has no ", " separator, gives one part and is
                            // left unchanged.
                            val rgb = color.split(", ")
                            if (rgb.size > 2) {
                                val r = rgb[0].toIntOrNull()
                                val g = rgb[1].toIntOrNull()
                                val b = rgb[2].toIntOrNull()
                                // The colour is rebuilt from "#" and the HexUtils.toHex results,
                                // and only when all three components parse as integers.
                                if (r != null && g != null && b != null) color = e.u("#", HexUtils.toHex(r), HexUtils.toHex(g), HexUtils.toHex(b))
                            }
                        }
                        if (editable != null) {
                            try {
                                // Color.parseColor throws on an unrecognised colour string, and
                                // the !! operators throw if the editable was null; either
                                // exception is printed and no colour span is added.
                                editable.setSpan(
                                    ForegroundColorSpan(Color.parseColor(color)),
                                    spanStart!!,
                                    end!!,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    val fontSize = map["font-size"]
                    if (!TextUtils.isEmpty(fontSize)) {
                        // Example: "14px" gives "14"; a value such as "1.5em" stays whole, toInt
                        // throws, and no size span is set.
                        val sub = fontSize!!.split("px")[0]
                        try {
                            Log.i("mxr", "fontSize = $sub")
                            // Two is added to the style size before scaling, and adding 0.5f
                            // rounds the result to the nearest pixel. Example: 14 with
                            // scaledDensity 2.0 gives (16 × 2.0 + 0.5) = 32.
                            val sizePx = ((sub.toInt() + 2) * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
                            if (editable != null) {
                                editable.setSpan(
                                    AbsoluteSizeSpan(sizePx),
                                    spanStart!!,
                                    end!!,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Clearing here means attributes from this element do not carry over into the next
                // newSpan element.
                attrs.clear()
            }
        }
    }
}
