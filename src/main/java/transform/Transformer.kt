package transform

/**
 * Rewrites a text for a key; next carries the text on through the same transformer.
 */
interface Transformer {
    /**
     * May return any type, and next turns text on through the same transformer.
     */
    fun apply(value: String?, key: String?, next: StringTransformer): Any?
}
