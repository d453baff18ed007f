package app.net

import android.content.Context

/**
 * Makes the HTTP requests of a component that can be switched off.
 */
interface ResponseFactory {
    /**
     * Whether the component is switched off for this context.
     */
    fun isDisabled(context: Context): Boolean

    /**
     * headers and body may be null.
     */
    fun buildResponse(url: String, headers: HashMap<String, String>?, body: ByteArray?): HttpResponse
}
