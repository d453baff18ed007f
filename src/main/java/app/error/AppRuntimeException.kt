/*
 * Unchecked app exception whose constructors pass a message, a cause or both on to
 * RuntimeException, plus one message-and-int form.
 */
package app.error

class AppRuntimeException : RuntimeException {
    constructor(message: String) : super(message)
    constructor() : super()
    // the int argument is not used
    constructor(message: String?, flag: Int) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
