package authconfig

/**
 * The Alipay client packages an authorization may open.
 */
object AlipayClientConfig {
    /**
     * The type is nullable, but it always holds one package.
     */
    @JvmField
    val clients: List<String>? = listOf("com.eg.android.AlipayGphone")
}
