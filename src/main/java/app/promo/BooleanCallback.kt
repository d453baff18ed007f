/*
 * A (Boolean) -> Unit whose invoke ignores its argument; trueCallback is one shared instance.
 */
package app.promo

class BooleanCallback : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
    }

    companion object {
        val trueCallback = BooleanCallback()
    }
}
