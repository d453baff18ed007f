/*
 * Holds the MSA service's binder interface name as a constant.
 */
package oaid

object MsaIdStub {
    const val marker = "com.bun.lib.MsaIdInterface"
}
