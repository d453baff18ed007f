package oaid

import android.os.IInterface

/**
 * The open device identifier service's binder interface (com.uodis.opendevice.aidl.OpenDeviceIdentifierService).
 */
interface OpenDeviceIdentifierService : IInterface
