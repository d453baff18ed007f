/*
 * Chapter index entry that wraps a NovChapter with its paragraph lock points and passes the
 * chapter's index and name on to IndexData. isPointUnlocked answers the question for one index,
 * and hasLockedPoints for the whole chapter. fromJson builds both parts from JSON and skips lock
 * entries it cannot parse.
 */
package com.bytedance.sdk.djx.proguard2.novel

import com.bytedance.sdk.djx.proguard2.layout.IndexData
import com.bytedance.sdk.djx.proguard2.b.ParagraphRight
import com.bytedance.sdk.djx.utils.JSON
import com.bytedance.sdk.nov.api.model.NovChapter
import org.json.JSONArray
import org.json.JSONObject

class NovIndexData(
    val chapterInfo: NovChapter,
    val lockPoints: List<ParagraphRight>
) : IndexData(chapterInfo.index, chapterInfo.name) {

    /**
     * An index with no matching point counts as unlocked; if indices repeat, the first match
     * decides. For example, points [(3, false)] give false for 3 and true for 4.
     */
    fun isPointUnlocked(index: Int): Boolean {
        return lockPoints.find { it.index == index }?.hasRight != false
    }

    /**
     * True when any point lacks its right; an empty list gives false.
     */
    fun hasLockedPoints(): Boolean {
        return lockPoints.any { !it.hasRight }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NovIndexData) return false

        if (chapterInfo != other.chapterInfo) return false
        if (lockPoints != other.lockPoints) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chapterInfo.hashCode()
        result = 31 * result + lockPoints.hashCode()
        return result
    }

    override fun toString(): String {
        return "NovIndexData(chapterInfo=$chapterInfo, lockPoints=$lockPoints)"
    }

    companion object {
        fun fromJson(json: JSONObject?): NovIndexData? {
            if (json == null) return null
            val index: String = JSON.getString(json, "index")
            val name: String = JSON.getString(json, "name")
            val totalCount = JSON.getInt(json, "p_counts")
            val novChapter = NovChapter(index, name, totalCount)
            // A null array yields an empty list, and with no points every index then reads as
            // unlocked.
            val lockPoints = parseLockPoints(JSON.getJsonArray(json, "unlock_points"))
            return NovIndexData(novChapter, lockPoints)
        }

        private fun parseLockPoints(array: JSONArray?): List<ParagraphRight> {
            if (array == null) return emptyList()
            val output = mutableListOf<ParagraphRight>()
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i)
                // Entries for which ParagraphRight.fromJson returns null are skipped, so one bad
                // entry does not drop the others.
                val lockPoint = ParagraphRight.fromJson(obj) ?: continue
                output.add(lockPoint)
            }
            return output
        }
    }
}
