/*
 * Holds the ZUI device id service's binder interface name.
 */
package deviceid

object ZuiDeviceIdConstants {
    const val id = "com.zui.deviceidservice.IDeviceidInterface"
}
