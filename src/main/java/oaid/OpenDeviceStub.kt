/*
 * Holds the open device identifier service's binder interface name as a constant.
 */
package oaid

object OpenDeviceStub {
    const val marker = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService"
}
