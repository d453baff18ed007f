/*
 * Holds the ZUI device id service's binder interface name as a constant.
 */
package oaid

object DeviceidStub {
    const val marker = "com.zui.deviceidservice.IDeviceidInterface"
}
