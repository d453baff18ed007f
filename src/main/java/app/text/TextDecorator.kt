package app.text

/**
 * Text checks, and a text passed through an optional transformer.
 */
interface TextDecorator {
    fun decorateText(text: Any?, format: String, transformer: TextTransformer?): String?
    fun isNotEmpty(value: Any?): Boolean
    fun equalStrings(first: Any?, second: Any?): Boolean
}
