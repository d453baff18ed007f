package transform

/**
 * Turns a value into its text for a key, through an optional transformer.
 */
interface StringTransformer {
    /**
     * transformer is optional, so implementations must accept null.
     */
    fun transform(value: Any?, key: String?, transformer: Transformer?): String?
}
