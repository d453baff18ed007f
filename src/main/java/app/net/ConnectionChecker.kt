package app.net

/** The connectivity code last worked out for the network listeners; 0 before the first check. */
object ConnectionChecker {
    @JvmField
    @Volatile
    var value = 0
}
