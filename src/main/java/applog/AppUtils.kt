package applog

/** The one AppUtils object, under the name the analytics debug view imports. */
typealias AppUtils = app.crash.util.AppUtils
