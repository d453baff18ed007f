package androidx.fragment.app

/**
 * String joins shared by the app's labels and messages: the texts and numbers in the order the
 * finished string shows them.
 */
object e {
    @JvmStatic
    fun m(first: Int, second: Int, before: String, between: String): String = before + first + between + second

    @JvmStatic
    fun n(first: Int, second: Int, before: String, between: String, after: String): String =
        before + first + between + second + after

    @JvmStatic
    fun o(value: Int, before: String): String = before + value

    @JvmStatic
    fun p(value: Int, before: String, after: String): String = before + value + after

    /**
     * Appends to the given builder, so anything already in it comes first.
     */
    @JvmStatic
    fun r(value: Long, after: String, builder: StringBuilder): String = builder.append(value).append(after).toString()

    @JvmStatic
    fun u(a: String, b: String, c: String, d: String): String = a + b + c + d
}
