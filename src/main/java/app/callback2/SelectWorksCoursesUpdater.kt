/*
 * Receives the episode list for a works picker, splits it into labels of 30 episodes each, and
 * refills the fragment's range adapter and episode adapter. It then selects and scrolls to episode
 * initialSection - 1.
 */
package app.callback2

import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.kq.bjmfdj.gnsdk.dialog.SelectWorksFragment
import kotlin.jvm.internal.Lambda

class SelectWorksCoursesUpdater(
    @JvmField val fragment: SelectWorksFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // A null list returns before any view changes.
        val courses = value as List<DJXEpisodeStatus>? ?: return
        val totalCourses = courses.size
        with(fragment) {
            // 每 30 个一段，生成 "起-止" 区间文本
            val sections = mutableListOf<String>()
            var start = 1
            // For 65 episodes this gives "1-30" and "31-60", and then start = 61 adds the tail
            // "61-65"; for 60 there is no tail, and an empty list gives no labels.
            while (start + 29 <= totalCourses) {
                val end = start + 29
                sections.add("$start-$end")
                start += 30
            }
            if (start <= totalCourses) {
                sections.add("$start-$totalCourses")
            }

            adapter?.let {
                it.items.clear()
                it.items.addAll(sections)
                it.notifyDataSetChanged()
            }

            itemAdapter?.let {
                it.items.clear()
                it.items.addAll(courses)
                it.notifyDataSetChanged()
            }
            // 设置默认选中
            itemAdapter?.selectedPosition = initialSection - 1
            binding!!.recyclerView.adapter = itemAdapter
            binding!!.recyclerView.scrollToPosition(initialSection - 1)
        }
    }
}
