/*
 * Supplies the Room machinery behind UserDatabase: the SQLite open helper, the invalidation
 * tracker for the UserEntity table, table clearing and a lazily built UserDao. Schema work on open
 * goes to UserOpenHelperDelegate, which calls back through the public members below. No type
 * converters, auto-migration specs or auto-migrations are declared.
 */
package com.kq.bjmfdj.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.user.database.UserDao;
import app.user.database.UserOpenHelperDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room's annotation processor generates for UserDatabase.
 */
public final class UserDatabase_Impl extends UserDatabase {
    /**
     * volatile so the lock-free read in userDao() sees a fully built DAO published by another
     * thread.
     */
    private volatile UserDao _userDao;

    // The open-helper delegate lives in another package; these make the protected state it
    // updates reachable.
    public List<? extends Callback> mCallbacks() {
        return mCallbacks;
    }

    public void setDatabase(SupportSQLiteDatabase database) {
        mDatabase = database;
    }

    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        // Only forwards to super; being public lets the delegate in another package call it.
        super.internalInitInvalidationTracker(db);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper gets the delegate and the same schema hash twice, as identity and legacy
        // hash, and checks it against the hash stored in the database on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
                new UserOpenHelperDelegate(this), "473ac8bdbc0110190971103be934615e",
                "473ac8bdbc0110190971103be934615e");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views; only UserEntity is tracked, so its observers hear of changes
        // to that table alone.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserEntity");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the delete, checkpoint and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `UserEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the log into the database
            // file; VACUUM runs only outside any transaction, because SQLite refuses it inside
            // one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<Migration>();
    }

    @Override
    public UserDao userDao() {
        // Double-checked locking: once built, the lock is skipped; the second check inside it
        // stops two racing threads from each creating a UserDao_Impl.
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserDao_Impl(this);
                }
                return _userDao;
            }
        }
    }
}
