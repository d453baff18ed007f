// Stand-in for room-rxjava2's EmptyResultSetException (androidx.room:room-rxjava2 is not served here):
// what a single-row query throws when it finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
