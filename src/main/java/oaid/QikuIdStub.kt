/*
 * Holds the Qiku OAID service's binder interface name as a constant.
 */
package oaid

object QikuIdStub {
    const val marker = "com.qiku.id.IOAIDInterface"
}
