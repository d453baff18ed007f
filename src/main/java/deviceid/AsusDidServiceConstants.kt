/*
 * Holds the ASUS supplementary device id service's binder interface name.
 */
package deviceid

object AsusDidServiceConstants {
    const val id = "com.asus.msa.SupplementaryDID.IDidAidlInterface"
}
