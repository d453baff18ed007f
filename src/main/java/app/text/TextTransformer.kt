package app.text

/**
 * Rewrites a text by a format; the decorator is the caller's, for nested texts.
 */
interface TextTransformer {
    fun transform(text: String?, format: String, decorator: TextDecorator): Any?
}
