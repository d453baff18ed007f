package listener

/** Takes the result of a request or a dialog. */
interface ResultListener {
    fun accept(o: Any?)
}
