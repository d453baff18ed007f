package app.user.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Mode 0 clears the user table; any other mode clears the download requests.
public final class UserDeleteStatement extends SharedSQLiteStatement {
    /**
     * Selects which table createQuery clears; fixed for the statement's lifetime.
     */
    public final int mode;

    public UserDeleteStatement(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.mode = i;
    }

    @Override
    public final String createQuery() {
        switch (this.mode) {
            case 0:
                // Removes every stored user, not only the logged-in one.
                return "delete from userentity";
            default:
                return "DELETE FROM requests";
        }
    }
}
