package oaid

import android.os.IInterface

/**
 * The MSA service's binder interface (com.bun.lib.MsaIdInterface).
 */
interface MsaIdInterface : IInterface
