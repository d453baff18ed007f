/*
 * Gives Room's open helper the schema and lifecycle hooks for a database with one UserEntity
 * table. When the file is new, createAllTables runs and then onCreate. Every open passes through
 * onOpen, which attaches the SQLite handle to the parent database and starts its invalidation
 * tracking before the registered callbacks are told. Around a migration, onPreMigrate and
 * onPostMigrate run, and onValidateSchema compares the expected table layout with the one on disk.
 * A destructive reset goes through dropAllTables.
 */
package app.user.database;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.kq.bjmfdj.local.UserDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class UserOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final UserDatabase_Impl userDatabase;

    public UserOpenHelperDelegate(UserDatabase_Impl parent) {
        // Schema version 1; a file on disk with another version goes through Room's migration
        // handling before it is opened.
        super(1);
        this.userDatabase = parent;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase databaseHelper) {
        // IF NOT EXISTS leaves an existing table untouched. The NOT NULL flags here must agree
        // with the notNull arguments in onValidateSchema, where birthday and qq are the only
        // nullable columns.
        databaseHelper.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`user_id` INTEGER NOT NULL, " +
                "`phone` TEXT NOT NULL, `username` TEXT NOT NULL, `nickname` TEXT NOT NULL, " +
                "`avatar` TEXT NOT NULL, `birthday` TEXT, `qq` TEXT, `sex` INTEGER NOT NULL, " +
                "`is_check` INTEGER NOT NULL, `token` TEXT NOT NULL, `created_time` INTEGER NOT NULL, " +
                "`expiretime` INTEGER NOT NULL, `expires_in` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        databaseHelper.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                "identity_hash TEXT)");
        // OR REPLACE overwrites any earlier row with the same id, so running this twice still
        // leaves one identity row.
        databaseHelper.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES" +
                "(42, '473ac8bdbc0110190971103be934615e')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase databaseHelper) {
        databaseHelper.execSQL("DROP TABLE IF EXISTS `UserEntity`");
        // The callback list may be null, hence the check before each loop; every registered
        // callback learns that the data was discarded.
        if (this.userDatabase.mCallbacks() != null) {
            int callbacks = this.userDatabase.mCallbacks().size();
            for (int i = 0; i < callbacks; i++) {
                this.userDatabase.mCallbacks().get(i).onDestructiveMigration(databaseHelper);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase databaseHelper) {
        if (this.userDatabase.mCallbacks() != null) {
            int callbacks = this.userDatabase.mCallbacks().size();
            for (int i = 0; i < callbacks; i++) {
                this.userDatabase.mCallbacks().get(i).onCreate(databaseHelper);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase databaseHelper) {
        // Setting the handle and starting the tracker first means that callbacks querying through
        // the parent database find it ready.
        this.userDatabase.setDatabase(databaseHelper);
        this.userDatabase.internalInitInvalidationTracker(databaseHelper);
        if (this.userDatabase.mCallbacks() != null) {
            int callbacks = this.userDatabase.mCallbacks().size();
            for (int i = 0; i < callbacks; i++) {
                this.userDatabase.mCallbacks().get(i).onOpen(databaseHelper);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase databaseHelper) {
        // Drops full-text-search sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(databaseHelper);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase databaseHelper) {
        // Expected layout: the boolean is notNull and the next int is the primary-key position, 1
        // for user_id and 0 for every other column; no foreign keys or indices are expected.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(13);
        columns.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, 1));
        columns.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
        columns.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        columns.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, 1));
        columns.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
        columns.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
        columns.put("qq", new TableInfo.Column("qq", "TEXT", false, 0, null, 1));
        columns.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, 1));
        columns.put("is_check", new TableInfo.Column("is_check", "INTEGER", true, 0, null, 1));
        columns.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        columns.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, null, 1));
        columns.put("expiretime", new TableInfo.Column("expiretime", "INTEGER", true, 0, null, 1));
        columns.put("expires_in", new TableInfo.Column("expires_in", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(0);
        TableInfo tableInfo = new TableInfo("UserEntity", columns, foreignKeys, indices);
        // Reads the actual layout from the open database. Any difference in columns, types,
        // nullability or keys yields a failed result whose message shows both layouts, and Room
        // reports that as an error.
        TableInfo tableInfo2 = TableInfo.read(databaseHelper, "UserEntity");
        if (!tableInfo.equals(tableInfo2)) {
            String builder = "UserEntity(com.kq.bjmfdj.local.entity.UserEntity).\n" +
                    " Expected:\n" +
                    tableInfo +
                    "\n" +
                    " Found:\n" +
                    tableInfo2;
            return new RoomOpenHelper.ValidationResult(false, builder);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
