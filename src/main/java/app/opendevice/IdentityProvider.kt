/*
 * One-method interface whose implementers supply exitApp, which takes and returns nothing.
 */
package app.opendevice

interface IdentityProvider {
    fun exitApp()
}
