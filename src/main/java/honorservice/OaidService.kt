package honorservice

import android.os.IInterface

/**
 * The Honor OAID service, as its binder gives it.
 */
interface OaidService : IInterface
