/*
 * Declares the database operations its callers rely on: transactions with optional listeners; raw,
 * argument-bound and cancellable queries; inserts, updates and deletes with a conflict algorithm;
 * compiled statements; and settings such as version, page size, maximum size, locale, foreign keys
 * and write-ahead logging. Only the contract is here, and each implementation decides how the
 * calls map to the underlying database.
 */
package com.baijiayun.videoplayer;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;
import java.util.Locale;

/**
 * Extending Closeable lets an instance be closed with try-with-resources; close may throw
 * IOException.
 */
public interface SupportSqliteDatabase extends Closeable {

    void beginTransactionNonExclusive(SQLiteTransactionListener listener);

    /**
     * Marked as needing API level 16, like the other RequiresApi members; the CancellationSignal
     * lets a caller cancel the query.
     */
    @RequiresApi(api = 16)
    Cursor rawQueryWithSignal(SupportSqliteQuery supportQuery, CancellationSignal cancellationSignal);

    boolean isDbLockedByCurrentThread();

    void endTransaction();

    void execSQL(String sql, Object[] bindArgs) throws SQLException;

    void beginTransaction();

    boolean inTransaction();

    Cursor rawQuery(String query);

    boolean yieldIfContendedSafely();

    void setVersion(int version);

    void setTransactionSuccessful();

    int delete(String table, String whereClause, Object[] whereArgs);

    long setMaximumSize(long numBytes);

    /**
     * conflictAlgorithm is an int code choosing how a constraint conflict is handled.
     */
    long insertWithOnConflict(String table,
        int conflictAlgorithm,
        ContentValues values) throws SQLException;

    boolean isReadOnly();

    boolean isDatabaseLocked();

    Cursor query(SupportSqliteQuery query);

    void vacuum();

    void setPageSize(long numBytes);

    List<Pair<String, String>> getAttachedDbs();

    @RequiresApi(api = 16)
    void disableWriteAheadLogging();

    boolean isDatabaseIntegrityOk();

    void execSQLNoArgs(String sql) throws SQLException;

    void setLocale(Locale locale);

    Cursor rawQueryWithArgs(String query, Object[] bindArgs);

    long getPageSize();

    boolean needUpgrade(int newVersion);

    int updateWithOnConflict(
            String table,
            int conflictAlgorithm,
            ContentValues values,
            String whereClause,
            Object[] whereArgs);

    /**
     * bindArgs is annotated as nullable, while sql must not be null.
     */
    void execSQLWithArgs(@NonNull String sql, @SuppressLint("ArrayReturn") @CanBeNull Object[] bindArgs);

    boolean yieldIfContendedSafely(long sleepAfterYieldDelay);

    boolean isDbLockedByOtherThreads();

    boolean isOpen();

    @RequiresApi(api = 16)
    void setForeignKeyConstraintsEnabled(boolean enable);

    @RequiresApi(api = 16)
    boolean isWriteAheadLoggingEnabled();

    void setMaxSqlCacheSize(int cacheSize);

    long getMaximumSize();

    SupportSqliteStatement compileStatement(String sql);

    String getPath();

    int getVersion();

    void beginTransactionWithListener(SQLiteTransactionListener transactionListener);
}
