package app.task

/** A sign-in page to load again: the error [view] to hide and the page's [container]. */
class ReloadTask(@JvmField val view: Any?, @JvmField val container: Any?)
