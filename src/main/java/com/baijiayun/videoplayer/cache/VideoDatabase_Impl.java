package com.baijiayun.videoplayer.cache;

import com.baijiayun.videoplayer.bf5;
import com.baijiayun.videoplayer.go;
import com.baijiayun.videoplayer.h07;
import com.baijiayun.videoplayer.h75;
import com.baijiayun.videoplayer.ip1;
import com.baijiayun.videoplayer.j07;
import com.baijiayun.videoplayer.pa8;
import com.baijiayun.videoplayer.so1;
import com.baijiayun.videoplayer.v28;
import com.baijiayun.videoplayer.w28;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VideoDatabase_Impl extends VideoDatabase {
    private volatile VideoCacheDao _videoCacheDao;

    @Override
    public w28 createOpenHelper(ip1 config) {
        final j07 _openCallback = new j07(config, new j07.a(1) {
            @Override
            public void createAllTables(v28 _db) {
                // The unique index on key turns a second row with the same key into a conflict.
                // SQLite still allows many rows whose key is NULL.
                _db.u("CREATE TABLE IF NOT EXISTS `video_cache_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `timestamp` INTEGER NOT NULL, `video_path` TEXT, `index_path` TEXT, `file_size` INTEGER NOT NULL)");
                _db.u("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_cache_table_key` ON `video_cache_table` (`key`)");
                _db.u("CREATE INDEX IF NOT EXISTS `index_video_cache_table_timestamp` ON `video_cache_table` (`timestamp`)");
                _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to the helper below. Both must change
                // together with the schema and the version.
                _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '79de0054a47429ea2154be880c6cedcd')");
            }

            @Override
            public void dropAllTables(v28 _db) {
                // Callbacks are told only after the table is gone.
                _db.u("DROP TABLE IF EXISTS `video_cache_table`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void onCreate(v28 _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void onOpen(v28 _db) {
                // mDatabase is set before the callbacks run, so they can already use this
                // database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(v28 _db) {
                so1.b(_db);
            }

            @Override
            public void onPostMigrate(v28 _db) {
            }

            @Override
            public j07.b onValidateSchema(v28 _db) {
                // The expected columns and indices must mirror createAllTables exactly. Any drift
                // makes validation return false, with both layouts in the message.
                final HashMap<String, pa8.a> _columnsVideoCacheTable = new HashMap<String, pa8.a>(6);
                _columnsVideoCacheTable.put("_id", new pa8.a("_id", "INTEGER", true, 1, null, 1));
                _columnsVideoCacheTable.put("key", new pa8.a("key", "TEXT", false, 0, null, 1));
                _columnsVideoCacheTable.put("timestamp", new pa8.a("timestamp", "INTEGER", true, 0, null, 1));
                _columnsVideoCacheTable.put("video_path", new pa8.a("video_path", "TEXT", false, 0, null, 1));
                _columnsVideoCacheTable.put("index_path", new pa8.a("index_path", "TEXT", false, 0, null, 1));
                _columnsVideoCacheTable.put("file_size", new pa8.a("file_size", "INTEGER", true, 0, null, 1));
                final HashSet<pa8.b> _foreignKeysVideoCacheTable = new HashSet<pa8.b>(0);
                final HashSet<pa8.d> _indicesVideoCacheTable = new HashSet<pa8.d>(2);
                _indicesVideoCacheTable.add(new pa8.d("index_video_cache_table_key", true, Arrays.asList("key"), Arrays.asList("ASC")));
                _indicesVideoCacheTable.add(new pa8.d("index_video_cache_table_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
                final pa8 _infoVideoCacheTable = new pa8("video_cache_table", _columnsVideoCacheTable, _foreignKeysVideoCacheTable, _indicesVideoCacheTable);
                final pa8 _existingVideoCacheTable = pa8.a(_db, "video_cache_table");
                if (!_infoVideoCacheTable.equals(_existingVideoCacheTable)) {
                    return new j07.b(false, "video_cache_table(com.baijiayun.videoplayer.cache.VideoCacheBean).\n"
                            + " Expected:\n" + _infoVideoCacheTable + "\n"
                            + " Found:\n" + _existingVideoCacheTable);
                }
                return new j07.b(true, null);
            }
        }, "79de0054a47429ea2154be880c6cedcd", "483a0d27a83aec89a4e2f3e68b7ac044");
        final w28.b _sqliteConfig = w28.b.a(config.b).c(config.c).b(_openCallback).a();
        final w28 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public androidx.room.c createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // video_cache_table is the only table tracked for changes.
        return new androidx.room.c(this, _shadowTablesMap, _viewTables, "video_cache_table");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final v28 _db = super.getOpenHelper().W0();
        try {
            super.beginTransaction();
            _db.u("DELETE FROM `video_cache_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.Y0("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.p1()) {
                _db.u("VACUUM");
            }
        }
    }

    @Override
    public List<h75> getAutoMigrations(@bf5 final Map<Class<? extends go>, go> autoMigrationSpecs) {
        // There are no automatic migrations, and at version 1 there is nothing to migrate from.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends go>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends go>> _autoMigrationSpecs = new HashSet<Class<? extends go>>();
        return _autoMigrationSpecs;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(VideoCacheDao.class, VideoCacheDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public VideoCacheDao getVideoCacheDao() {
        // This uses the same double-checked pattern as getInstance: one DAO per database object,
        // built on first use.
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
