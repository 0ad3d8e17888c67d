/*
 * Runs the cache table operations on a RoomDatabase by binding bean fields to SQL statements and
 * mapping cursor rows back into beans. Each write runs inside a transaction that is marked
 * successful only after its statement finishes, so a thrown exception rolls it back. Each read
 * builds a list or a single bean and, in finally, closes the cursor and releases the pooled query.
 * The insert, delete and delete-by-key statements are built once in the constructor and reused,
 * while read queries are acquired per call.
 */
package com.baijiayun.videoplayer.cache;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class VideoCacheDao_Impl implements VideoCacheDao {
  private final RoomDatabase __db;

  /**
   * Writes all six columns in one statement built from the bean's public fields.
   */
  private final EntityInsertionAdapter<VideoCacheBean> __insertionAdapterOfVideoCacheBean;

  private final EntityDeletionOrUpdateAdapter<VideoCacheBean> __deletionAdapterOfVideoCacheBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public VideoCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoCacheBean = new EntityInsertionAdapter<VideoCacheBean>(__db) {
      @Override
      public String createQuery() {
        // A new bean has id 0, so nullif(0, 0) gives NULL and the row gets the next auto id. A
        // bean read back with id 7 keeps 7, and OR REPLACE overwrites that row, or whichever row
        // already holds the same key, since key has a unique index.
        return "INSERT OR REPLACE INTO `video_cache_table` (`_id`,`key`,`timestamp`,`video_path`,`index_path`,`file_size`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoCacheBean value) {
        stmt.bindLong(1, value.id);
        // Each nullable string field is bound as SQL NULL when it is null instead of being passed
        // to bindString.
        if (value.key == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.key);
        }
        stmt.bindLong(3, value.timestampMs);
        if (value.videoPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.videoPath);
        }
        if (value.indexPath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.indexPath);
        }
        stmt.bindLong(6, value.fileSize);
      }
    };
    // Matches on the primary key only, so the bean must carry the id it was read with. An id of 0
    // matches no row, because insert never stores 0.
    this.__deletionAdapterOfVideoCacheBean = new EntityDeletionOrUpdateAdapter<VideoCacheBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `video_cache_table` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoCacheBean value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Shared compiled statement for deleteByKey. Each acquire must be paired with a release so the
    // statement can be reused.
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from video_cache_table where `key` = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VideoCacheBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoCacheBean.insert(bean);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VideoCacheBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoCacheBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByKey(final String key) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction begins and released in finally after endTransaction, so the
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    if (key == null) {
      // In SQL, key = NULL never matches, so a null key deletes nothing.
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public List<VideoCacheBean> queryAll() {
    final String _sql = "select * from video_cache_table order by timestamp desc";
    // There are no bind arguments. The pooled query object goes back in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow fails
      // if a column is absent from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOfIndexPath = CursorUtil.getColumnIndexOrThrow(_cursor, "index_path");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      // Presized to the row count. An empty table yields an empty list, not null.
      final List<VideoCacheBean> _result = new ArrayList<VideoCacheBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoCacheBean _item;
        _item = new VideoCacheBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _item.key = null;
        } else {
          _item.key = _cursor.getString(_cursorIndexOfKey);
        }
        _item.timestampMs = _cursor.getLong(_cursorIndexOfTimestampMs);
        if (_cursor.isNull(_cursorIndexOfVideoPath)) {
          _item.videoPath = null;
        } else {
          _item.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
        }
        if (_cursor.isNull(_cursorIndexOfIndexPath)) {
          _item.indexPath = null;
        } else {
          _item.indexPath = _cursor.getString(_cursorIndexOfIndexPath);
        }
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoCacheBean queryByKey(final String key) {
    final String _sql = "select * from video_cache_table where `key`= ? ";
    // The unique index on key means at most one row can match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      // key = NULL matches no row, so a null key always returns null.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
      final int _cursorIndexOfIndexPath = CursorUtil.getColumnIndexOrThrow(_cursor, "index_path");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final VideoCacheBean _result;
      // When there is no row, the method returns null instead of an empty bean.
      if(_cursor.moveToFirst()) {
        _result = new VideoCacheBean();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _result.key = null;
        } else {
          _result.key = _cursor.getString(_cursorIndexOfKey);
        }
        _result.timestampMs = _cursor.getLong(_cursorIndexOfTimestampMs);
        if (_cursor.isNull(_cursorIndexOfVideoPath)) {
          _result.videoPath = null;
        } else {
          _result.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
        }
        if (_cursor.isNull(_cursorIndexOfIndexPath)) {
          _result.indexPath = null;
        } else {
          _result.indexPath = _cursor.getString(_cursorIndexOfIndexPath);
        }
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every column maps to a primitive or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
