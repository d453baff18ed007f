package app.welfare

import android.view.View

/**
 * A welfare task row in WelfareTaskManager's lists: its view, its task, whether it is done for now
 * (ready rows go to the end), and its neighbours.
 */
class TaskNode {
    var view: View? = null
    var task: Any? = null
    var ready = false
    /**
     * Doubly linked. The neighbour at either end of a list is null.
     */
    var prev: TaskNode? = null
    var next: TaskNode? = null
}
