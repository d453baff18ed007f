/*
 * Keeps a nullable stack of activities and looks them up by their exact runtime class.
 * finishActivity finishes and removes the first match, and getActivity returns the first match
 * without changing the stack; both do nothing when the stack is null.
 */
package app.helper

import android.app.Activity
import java.util.Stack

class ActivityStack {
    var activities: Stack<Activity?>? = null

    /**
     * 根据类名关闭对应Activity
     * 关闭后，在列表中移除
     *
     * @param cls Activity的类型
     */
    fun finishActivity(cls: Class<*>) {
        if (activities == null) return
        // Only the first match is handled, and the loop breaks right after remove(), so iteration
        // never goes on over the changed stack. The !! means every entry must be non-null.
        for (activity in activities!!) {
            if (activity!!.javaClass == cls) {
                activities!!.remove(activity)
                activity.finish()
                break
            }
        }
    }

    /***
     * 根据类型获取Activity
     *
     * @param clazz Activity类型
     * @return 查找成功返回对应Activity，否则返回null
     */
    fun getActivity(clazz: Class<*>): Activity? {
        if (activities == null) return null
        for (activity in activities!!) {
            if (activity!!.javaClass == clazz) {
                return activity
            }
        }
        return null
    }

    companion object {
        var instance: ActivityStack? = null
    }
}
