package app.jsonwriter

/**
 * Where a streaming JSON writer stands in the value it is writing.
 */
enum class JsonScope {
    EMPTY_ARRAY,
    NONEMPTY_ARRAY,
    EMPTY_OBJECT,
    /**
     * A key has been written and its value is still due.
     */
    DANGLING_KEY,
    NONEMPTY_OBJECT,
    NULL
}
