package oaid

import app.oaid.OaidSupplier

/**
 * A named vendor OAID source.
 */
interface BinderServiceAdapter : OaidSupplier {
    /**
     * Tells which vendor source this is, alongside the OAID it supplies.
     */
    fun getName(): String
}
