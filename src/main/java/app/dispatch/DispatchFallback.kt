package app.dispatch

/** A dispatch target with no work of its own. */
interface DispatchFallback
