package oaid

/** The context a vendor's OAID service is bound and queried from. */
class ServiceConnector(@JvmField val context: Any?)
