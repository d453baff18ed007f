package netcore

/**
 * Wraps a bound service's binder and queries the service through it: the reader of a vendor OAID
 * service, under the name the dispatcher implements.
 */
typealias ServiceBinderAdapter = app.callback.ConfigListener
