package deviceid

import android.os.IInterface

/**
 * The ASUS supplementary device id service's binder interface (com.asus.msa.SupplementaryDID.IDidAidlInterface).
 */
interface SupplementaryDidInterface : IInterface
