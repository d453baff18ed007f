package oaid

import android.os.IInterface

/**
 * The ZUI device id service's binder interface (com.zui.deviceidservice.IDeviceidInterface).
 */
interface IDeviceidInterface : IInterface
