package deviceid

import android.os.IInterface

/**
 * The Samsung device id service's binder interface (com.samsung.android.deviceidservice.IDeviceIdService).
 */
interface SamsungDeviceIdInterface : IInterface
