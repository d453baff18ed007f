/*
 * Checked exception carrying an API error message and an optional numeric code, which may be null.
 */
package app.network;

public final class ApiException extends Exception {
    public final Integer code;
    public final String message;

    public ApiException(String message, Integer code) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
