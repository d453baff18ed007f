package com.bumptech.glide

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener

/** A light request manager; ResultRunnable 7 adds it to its lifecycle (c) on the main thread. */
abstract class n_2(@JvmField val c: Lifecycle) : LifecycleListener
