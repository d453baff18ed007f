/*
 * Holds the Samsung device id service's binder interface name.
 */
package deviceid

object SamsungDeviceIdConstants {
    const val id = "com.samsung.android.deviceidservice.IDeviceIdService"
}
