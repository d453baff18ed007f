/*
 * Declares one method, b, which takes a FragmentActivity.
 */
package com.bumptech.glide.manager

import androidx.fragment.app.FragmentActivity

interface g {
    fun b(activity: FragmentActivity)
}
