/*
 * state holds the Coolpad device id service's binder interface name.
 */
package deviceid

object DeviceIdManagerStub {
    const val state = "com.coolpad.deviceidsupport.IDeviceIdManager"
}
