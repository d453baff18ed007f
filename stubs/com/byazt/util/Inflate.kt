// Stand-in for the com.byazt view helpers, which no registry serves: plain layout inflation and a file check.

@file:JvmName("Inflate")

package com.byazt.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates the layout with this group's context. */
fun ViewGroup.inflate(layoutId: Int, root: ViewGroup?, attach: Boolean): View =
    LayoutInflater.from(context).inflate(layoutId, root, attach)
