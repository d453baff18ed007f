package app.callback

/** A device location the app hands the analytics instance, with the coordinate system it is in. */
class GeoLocation(@JvmField val longitude: Double, @JvmField val latitude: Double, @JvmField val coordinateSystem: String?)
