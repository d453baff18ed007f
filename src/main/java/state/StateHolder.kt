package state

/** Holds one flag. */
class StateHolder {
    /**
     * A public field, so Java reads it without a getter; it starts false.
     */
    @JvmField
    var flag = false
}
