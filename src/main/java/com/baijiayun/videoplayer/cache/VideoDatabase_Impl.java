/*
 * Implements VideoDatabase for Room. createOpenHelper creates video_cache_table with a unique
 * index on key and an index on timestamp, checks an existing file's schema on open, and forwards
 * create, open and destructive-migration events to the registered callbacks.
 * createInvalidationTracker watches that one table, and clearAllTables empties it.
 * getVideoCacheDao lazily builds a single VideoCacheDao_Impl that every caller shares.
 */
package com.baijiayun.videoplayer.cache;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class VideoDatabase_Impl extends VideoDatabase {
    /**
     * volatile so the unsynchronized fast-path read in getVideoCacheDao sees a fully constructed
     * DAO.
     */
    private volatile VideoCacheDao _videoCacheDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) carries schema version 1, matching @Database(version = 1). The strings
        // passed after the delegate are what RoomOpenHelper checks against the identity_hash
        // stored in room_master_table when a file is opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // _id autoincrements. timestamp and file_size are NOT NULL integers, while key and
                // both paths are nullable text, and onValidateSchema expects this same
                // nullability.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `video_cache_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `timestamp` INTEGER NOT NULL, `video_path` TEXT, `index_path` TEXT, `file_size` INTEGER NOT NULL)");
                // Inserting a second row with the same non-null key violates this index. SQLite
                // still allows several NULL keys in it.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_cache_table_key` ON `video_cache_table` (`key`)");
                // A non-unique index, so many rows may share a timestamp, and lookups filtered or
                // ordered by timestamp can use it.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_cache_table_timestamp` ON `video_cache_table` (`timestamp`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity for later opens to compare against. INSERT OR
                // REPLACE keeps a single row if this runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '79de0054a47429ea2154be880c6cedcd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the data table, then runs each callback's onDestructiveMigration so
                // listeners learn the cached rows are gone.
                _db.execSQL("DROP TABLE IF EXISTS `video_cache_table`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the connection first, then starts change tracking on it, then notifies
                // callbacks, so callbacks run with the tracker already live.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape: six columns, _id at primary-key position 1 and every
                // other column at 0. notNull is true only for _id, timestamp and file_size,
                // matching the CREATE TABLE above.
                final HashMap<String, TableInfo.Column> _columnsVideoCacheTable = new HashMap<String, TableInfo.Column>(6);
                _columnsVideoCacheTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsVideoCacheTable.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
                _columnsVideoCacheTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsVideoCacheTable.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, 1));
                _columnsVideoCacheTable.put("index_path", new TableInfo.Column("index_path", "TEXT", false, 0, null, 1));
                _columnsVideoCacheTable.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVideoCacheTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVideoCacheTable = new HashSet<TableInfo.Index>(2);
                _indicesVideoCacheTable.add(new TableInfo.Index("index_video_cache_table_key", true, Arrays.asList("key"), Arrays.asList("ASC")));
                _indicesVideoCacheTable.add(new TableInfo.Index("index_video_cache_table_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
                final TableInfo _infoVideoCacheTable = new TableInfo("video_cache_table", _columnsVideoCacheTable, _foreignKeysVideoCacheTable, _indicesVideoCacheTable);
                // Reads the actual columns, foreign keys and indices from the file. Equality
                // covers all three, so a changed type, nullability or index fails validation with
                // both descriptions in the message.
                final TableInfo _existingVideoCacheTable = TableInfo.read(_db, "video_cache_table");
                if (!_infoVideoCacheTable.equals(_existingVideoCacheTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_cache_table(com.baijiayun.videoplayer.cache.VideoCacheBean).\n"
                            + " Expected:\n" + _infoVideoCacheTable + "\n"
                            + " Found:\n" + _existingVideoCacheTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "79de0054a47429ea2154be880c6cedcd", "483a0d27a83aec89a4e2f3e68b7ac044");
        // Attaches the open callback built above; the returned helper runs it when the file is
        // opened.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only video_cache_table is tracked, with no shadow tables or views, so writes to it alone
        // invalidate observers.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_cache_table");
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless the builder allowed main-thread queries, since the
        // delete, checkpoint and VACUUM all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Removes every row but keeps the table and its indexes. A plain DELETE does not reset
            // AUTOINCREMENT ids.
            _db.execSQL("DELETE FROM `video_cache_table`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if the delete throws, so no transaction is left open. When
            // setTransactionSuccessful was not reached, the delete rolls back.
            super.endTransaction();
            // A full WAL checkpoint moves committed pages into the main file before VACUUM shrinks
            // it. SQLite rejects VACUUM inside a transaction, hence the check for a caller that
            // was already in one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list because version 1 has no automatic migrations.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecs;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The converters the DAO needs come from VideoCacheDao_Impl.getRequiredConverters.
        _typeConvertersMap.put(VideoCacheDao.class, VideoCacheDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public VideoCacheDao getVideoCacheDao() {
        // Returns without locking once the DAO exists. The second check inside synchronized(this)
        // stops two threads from each building one, so every caller gets the same instance.
        if (_videoCacheDao != null) {
            return _videoCacheDao;
        } else {
            synchronized(this) {
                if(_videoCacheDao == null) {
                    _videoCacheDao = new VideoCacheDao_Impl(this);
                }
                return _videoCacheDao;
            }
        }
    }
}
