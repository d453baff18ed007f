package app.text

/**
 * Text checks: a non-empty text, and two equal texts.
 */
interface TextDecorator {
    /**
     * Both methods take Any?, so implementations must handle null and non-string values.
     */
    fun isNotEmpty(value: Any?): Boolean
    fun equalStrings(first: Any?, second: Any?): Boolean
}
