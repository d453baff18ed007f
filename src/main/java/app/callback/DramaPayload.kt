package app.callback

import com.kq.bjmfdj.data.GoldTask104Per

/**
 * One request or list entry handed between the drama and welfare code: the drama page request
 * (type, controller, position) or a meal of the meal task, linked to the next through next.
 */
class DramaPayload {
    var type: Any? = null
    var controller: Any? = null
    var position: Int = 0
    var index: Int = 0
    /**
     * value reads this and is null when body holds no GoldTask104Per.
     */
    var body: Any? = null
    var next: Any? = null

    /** The meal entry body holds, read under this name by the meal screens. */
    val value: GoldTask104Per? get() = body as? GoldTask104Per
}
