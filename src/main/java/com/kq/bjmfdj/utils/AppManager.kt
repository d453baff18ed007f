package com.kq.bjmfdj.utils

import android.app.Activity
import app.helper.ActivityStack
import java.util.Stack

/**
 * The activities that BaseActivity records in ActivityStack, for finishing them all at once.
 */
class AppManager {
    val activityStack: Stack<Activity?>?
        get() = ActivityStack.instance?.activities

    fun finishAll() {
        // No ActivityStack instance means nothing to finish.
        val stack = activityStack ?: return
        for (activity in stack) {
            activity?.finish()
        }
        // Cleared after finishing, so the stack does not keep the finished activities.
        stack.clear()
    }

    companion object {
        var instance: AppManager? = null
    }
}
