package deviceid

import android.os.IInterface

/**
 * The Coolpad device id service's binder interface (com.coolpad.deviceidsupport.IDeviceIdManager).
 */
interface DeviceIdManager : IInterface
