package oaid

import android.os.IInterface

/**
 * The Qiku OAID service's binder interface (com.qiku.id.IOAIDInterface).
 */
interface IOAIDInterface : IInterface
