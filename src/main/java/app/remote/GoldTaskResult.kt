package app.remote

import com.kq.bjmfdj.data.GoldBaseData

/**
 * The outcome of finishing a task: whether the server took it, and the task as it now stands.
 */
class GoldTaskResult(val success: Boolean, val goldData: GoldBaseData?)
