/*
 * An HTTP reply: its status code and its body's raw bytes.
 */
package app.net

class HttpResponse(val code: Int, val body: ByteArray)
