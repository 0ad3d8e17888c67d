/*
 * Bundles every setting needed to open a database into one immutable object whose public final
 * fields are assigned once, by the full constructor that takes an Intent. The seven deprecated
 * constructors each accept an older, shorter parameter list and forward to a longer one. Each
 * forward fills the settings the shorter list lacks with defaults such as null, false, or the
 * query executor reused for transactions, until the full constructor assigns every field. The two
 * list fields typeConverters and autoMigrationSpecs are replaced by empty lists when null, so
 * readers need no null check on them. isMigrationRequired combines the downgrade flag, the
 * migration-required flag and the exemption set to decide whether moving between two versions
 * needs a migration.
 */
package com.baijiayun.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.room.MultiInstanceInvalidationService;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class DatabaseConfiguration {
    /**
     * Factory for the open helper, stored exactly as passed to the full constructor.
     */
    @NonNull
    public final OpenHelper.Factory openHelperFactory;

    @NonNull
    public final Context context;

    /**
     * Database name; nullable, and no default is substituted when it is null.
     */
    @Nullable3
    public final String name;

    /**
     * Migration list stored as given; unlike typeConverters it is not defaulted, so it may stay
     * null and readers must check it.
     */
    @Nullable3
    public final List<Database.Migration> migrations;

    @NonNull
    public final Database.Callback callback;

    /**
     * Copied verbatim from the constructor; nothing in this class reads it.
     */
    public final boolean allowMainThreadQueries;

    /**
     * The two oldest constructors take this without a non-null marking, so a null mode can reach
     * this field through them.
     */
    public final Database.JournalMode journalMode;

    /**
     * Executor for queries. The oldest constructor passes the same executor for transactions, so
     * queryExecutor and transactionExecutor can be the same object.
     */
    @NonNull
    public final Executor queryExecutor;

    @NonNull
    public final Executor transactionExecutor;

    /**
     * The {@link Intent} to be used for binding the {@code MultiInstanceInvalidationService}
     */
    @LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP_PREFIX)
    public final Intent multiInstanceInvalidationIntent;

    /**
     * True if the passed {@link #multiInstanceInvalidationIntent} is not null.
     */
    public final boolean multiInstanceInvalidation;

    /**
     * Read only by isMigrationRequired. When false, that method returns false for every version
     * pair.
     */
    public final boolean requiresMigration;

    /**
     * Consulted only when fromVersion is greater than toVersion. The oldest constructor forwards
     * false here.
     */
    public final boolean allowDestructiveDowngrade;

    /**
     * Source versions exempt from a required migration. A null set means no exemptions, and unlike
     * the lists no empty default is substituted.
     */
    public final Set<Integer> migrationNotRequiredFrom;

    /**
     * Three optional sources for a prepackaged database: an asset path, a file and a stream
     * supplier. Nothing here chooses between them, and all three may be set at once.
     */
    @Nullable3
    public final String copyFromAssetPath;

    @Nullable3
    public final File copyFromFile;

    @Nullable3
    public final Callable<InputStream> copyFromInputStream;

    @Nullable3
    public final Database.PrepackagedCallback prepackagedDatabaseCallback;

    /**
     * Never null after construction, because a null argument becomes an immutable empty list.
     */
    @NonNull
    public final List<Object> typeConverters;

    /**
     * Never null after construction, because a null argument becomes an immutable empty list.
     */
    @NonNull
    public final List<AutoMigrationSpec> autoMigrationSpecs;

    /**
     * Oldest form, with no separate transaction executor, no multi-instance invalidation and no
     * downgrade setting.
     */
    @Deprecated
    @LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP_PREFIX)
    public DatabaseConfiguration(@NonNull Context context,
                                 @Nullable3 String name,
                                 @NonNull OpenHelper.Factory openHelperFactory,
                                 @NonNull Database.Callback callback,
                                 @Nullable3 List<Database.Migration> migrations,
                                 boolean allowMainThreadQueries,
                                 Database.JournalMode journalMode,
                                 @NonNull Executor queryExecutor,
                                 boolean requireMigration,
                                 @Nullable3 Set<Integer> migrationNotRequiredFrom) {
        // Passes queryExecutor twice, so transactions run on the query executor. It also forwards
        // false for both multi-instance invalidation and destructive downgrade.
        this(context, name, openHelperFactory, callback, migrations, allowMainThreadQueries,
                journalMode, queryExecutor, queryExecutor, false, requireMigration, false,
                migrationNotRequiredFrom);
    }

    @Deprecated
    @LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP_PREFIX)
    public DatabaseConfiguration(@NonNull Context context,
                                 @Nullable3 String name,
                                 @NonNull OpenHelper.Factory openHelperFactory,
                                 @NonNull Database.Callback callback,
                                 @Nullable3 List<Database.Migration> migrations,
                                 boolean allowMainThreadQueries,
                                 Database.JournalMode journalMode,
                                 @NonNull Executor queryExecutor,
                                 @NonNull Executor transactionExecutor,
                                 boolean multiInstanceInvalidation,
                                 boolean requireMigration,
                                 boolean allowDestructiveDowngrade,
                                 @Nullable3 Set<Integer> migrationNotRequiredFrom) {
        // Adds no prepackaged source: the asset path and the file are forwarded as null.
        this(context, name, openHelperFactory, callback, migrations, allowMainThreadQueries,
                journalMode, queryExecutor, transactionExecutor, multiInstanceInvalidation,
                requireMigration, allowDestructiveDowngrade, migrationNotRequiredFrom, null, null);
    }

    @Deprecated
    @LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP_PREFIX)
    public DatabaseConfiguration(@NonNull Context context,
                                 @Nullable3 String name,
                                 @NonNull OpenHelper.Factory openHelperFactory,
                                 @NonNull Database.Callback callback,
                                 @Nullable3 List<Database.Migration> migrations,
                                 boolean allowMainThreadQueries,
                                 Database.JournalMode journalMode,
                                 @NonNull Executor queryExecutor,
                                 @NonNull Executor transactionExecutor,
                                 boolean multiInstanceInvalidation,
                                 boolean requireMigration,
                                 boolean allowDestructiveDowngrade,
                                 @Nullable3 Set<Integer> migrationNotRequiredFrom,
                                 @Nullable3 String copyFromAssetPath,
                                 @Nullable3 File copyFromFile) {
        // Skips the sixteen-parameter form and goes straight to the seventeen-parameter one,
        // forwarding null for both the stream supplier and the prepackaged callback.
        this(context, name, openHelperFactory, callback, migrations, allowMainThreadQueries,
                journalMode, queryExecutor, transactionExecutor, multiInstanceInvalidation,
                requireMigration, allowDestructiveDowngrade, migrationNotRequiredFrom,
                copyFromAssetPath, copyFromFile, null, null);
    }

    @Deprecated
    @LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP_PREFIX)
    public DatabaseConfiguration(@NonNull Context context,
                                 @Nullable3 String name,
                                 @NonNull OpenHelper.Factory openHelperFactory,
                                 @NonNull Database.Callback callback,
                                 @Nullable3 List<Database.Migration> migrations,
                                 boolean allowMainThreadQueries,
                                 @NonNull Database.JournalMode journalMode,
                                 @NonNull Executor queryExecutor,
                                 @NonNull Executor transactionExecutor,
                                 boolean multiInstanceInvalidation,
                                 boolean requireMigration,
                                 boolean allowDestructiveDowngrade,
                                 @Nullable3 Set<Integer> migrationNotRequiredFrom,
                                 @Nullable3 String copyFromAssetPath,
                                 @Nullable3 File copyFromFile,
                                 @Nullable3 Callable<InputStream> copyFromInputStream) {
        // Forwards null for the prepackaged callback and the type converters; the null converters
        // later become an empty list.
        this(context, name, openHelperFactory, callback, migrations, allowMainThreadQueries,
                journalMode, queryExecutor, transactionExecutor, multiInstanceInvalidation,
                requireMigration, allowDestructiveDowngrade, migrationNotRequiredFrom,
                copyFromAssetPath, copyFromFile, copyFromInputStream, null, null);
    }

    @SuppressLint("LambdaLast")
    @Deprecated
    @LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP_PREFIX)
    public DatabaseConfiguration(@NonNull Context context,
                                 @Nullable3 String name,
                                 @NonNull OpenHelper.Factory openHelperFactory,
                                 @NonNull Database.Callback callback,
                                 @Nullable3 List<Database.Migration> migrations,
                                 boolean allowMainThreadQueries,
                                 @NonNull Database.JournalMode journalMode,
                                 @NonNull Executor queryExecutor,
                                 @NonNull Executor transactionExecutor,
                                 boolean multiInstanceInvalidation,
                                 boolean requireMigration,
                                 boolean allowDestructiveDowngrade,
                                 @Nullable3 Set<Integer> migrationNotRequiredFrom,
                                 @Nullable3 String copyFromAssetPath,
                                 @Nullable3 File copyFromFile,
                                 @Nullable3 Callable<InputStream> copyFromInputStream,
                                 @Nullable3 Database.PrepackagedCallback prepackagedDatabaseCallback) {
        // Forwards null for typeConverters and autoMigrationSpecs, which the full constructor
        // turns into empty lists.
        this(context, name, openHelperFactory, callback, migrations, allowMainThreadQueries,
                journalMode, queryExecutor, transactionExecutor, multiInstanceInvalidation,
                requireMigration, allowDestructiveDowngrade, migrationNotRequiredFrom,
                copyFromAssetPath, copyFromFile, copyFromInputStream, prepackagedDatabaseCallback,
                null, null);
    }

    @SuppressLint("LambdaLast")
    @Deprecated
    @LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP_PREFIX)
    public DatabaseConfiguration(@NonNull Context context,
                                 @Nullable3 String name,
                                 @NonNull OpenHelper.Factory openHelperFactory,
                                 @NonNull Database.Callback callback,
                                 @Nullable3 List<Database.Migration> migrations,
                                 boolean allowMainThreadQueries,
                                 @NonNull Database.JournalMode journalMode,
                                 @NonNull Executor queryExecutor,
                                 @NonNull Executor transactionExecutor,
                                 boolean multiInstanceInvalidation,
                                 boolean requireMigration,
                                 boolean allowDestructiveDowngrade,
                                 @Nullable3 Set<Integer> migrationNotRequiredFrom,
                                 @Nullable3 String copyFromAssetPath,
                                 @Nullable3 File copyFromFile,
                                 @Nullable3 Callable<InputStream> copyFromInputStream,
                                 @Nullable3 Database.PrepackagedCallback prepackagedDatabaseCallback,
                                 @Nullable3 List<Object> typeConverters) {
        // Only autoMigrationSpecs is missing here, so it is forwarded as null.
        this(context, name, openHelperFactory, callback, migrations, allowMainThreadQueries,
                journalMode, queryExecutor, transactionExecutor, multiInstanceInvalidation,
                requireMigration, allowDestructiveDowngrade, migrationNotRequiredFrom,
                copyFromAssetPath, copyFromFile, copyFromInputStream, prepackagedDatabaseCallback,
                typeConverters, null);
    }

    @SuppressLint("LambdaLast")
    @Deprecated
    @LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP_PREFIX)
    public DatabaseConfiguration(@NonNull Context context,
                                 @Nullable3 String name,
                                 @NonNull OpenHelper.Factory openHelperFactory,
                                 @NonNull Database.Callback callback,
                                 @Nullable3 List<Database.Migration> migrations,
                                 boolean allowMainThreadQueries,
                                 @NonNull Database.JournalMode journalMode,
                                 @NonNull Executor queryExecutor,
                                 @NonNull Executor transactionExecutor,
                                 boolean multiInstanceInvalidation,
                                 boolean requireMigration,
                                 boolean allowDestructiveDowngrade,
                                 @Nullable3 Set<Integer> migrationNotRequiredFrom,
                                 @Nullable3 String copyFromAssetPath,
                                 @Nullable3 File copyFromFile,
                                 @Nullable3 Callable<InputStream> copyFromInputStream,
                                 @Nullable3 Database.PrepackagedCallback prepackagedDatabaseCallback,
                                 @Nullable3 List<Object> typeConverters,
                                 @Nullable3 List<AutoMigrationSpec> autoMigrationSpecs) {
        // Turns the boolean into an Intent aimed at MultiInstanceInvalidationService when true, or
        // into null when false. The full constructor then recovers the boolean from whether the
        // Intent is null, so the flag and the Intent always agree.
        this(context, name, openHelperFactory, callback, migrations, allowMainThreadQueries,
                journalMode, queryExecutor, transactionExecutor,
                multiInstanceInvalidation ? new Intent(context, MultiInstanceInvalidationService.class)
                        : null,
                requireMigration, allowDestructiveDowngrade, migrationNotRequiredFrom,
                copyFromAssetPath, copyFromFile, copyFromInputStream, prepackagedDatabaseCallback,
                typeConverters, autoMigrationSpecs);
    }

    @SuppressLint("LambdaLast")
    @LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP_PREFIX)
    public DatabaseConfiguration(@NonNull Context context,
                                 @Nullable3 String name,
                                 @NonNull OpenHelper.Factory openHelperFactory,
                                 @NonNull Database.Callback callback,
                                 @Nullable3 List<Database.Migration> migrations,
                                 boolean allowMainThreadQueries,
                                 @NonNull Database.JournalMode journalMode,
                                 @NonNull Executor queryExecutor,
                                 @NonNull Executor transactionExecutor,
                                 @Nullable3 Intent multiInstanceInvalidationIntent,
                                 boolean requireMigration,
                                 boolean allowDestructiveDowngrade,
                                 @Nullable3 Set<Integer> migrationNotRequiredFrom,
                                 @Nullable3 String copyFromAssetPath,
                                 @Nullable3 File copyFromFile,
                                 @Nullable3 Callable<InputStream> copyFromInputStream,
                                 @Nullable3 Database.PrepackagedCallback prepackagedDatabaseCallback,
                                 @Nullable3 List<Object> typeConverters,
                                 @Nullable3 List<AutoMigrationSpec> autoMigrationSpecs) {
        // Full constructor: the only one that assigns fields, and every other constructor ends
        // here. Values are stored by reference without copying, so a caller changing a passed list
        // or set later changes what this object sees.
        this.openHelperFactory = openHelperFactory;
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.migrations = migrations;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.multiInstanceInvalidationIntent = multiInstanceInvalidationIntent;
        // Derived rather than passed in, so multiInstanceInvalidation is true exactly when
        // multiInstanceInvalidationIntent is non-null.
        this.multiInstanceInvalidation = multiInstanceInvalidationIntent != null;
        this.requiresMigration = requireMigration;
        this.allowDestructiveDowngrade = allowDestructiveDowngrade;
        this.migrationNotRequiredFrom = migrationNotRequiredFrom;
        this.copyFromAssetPath = copyFromAssetPath;
        this.copyFromFile = copyFromFile;
        this.copyFromInputStream = copyFromInputStream;
        this.prepackagedDatabaseCallback = prepackagedDatabaseCallback;
        // Collections.emptyList is immutable, so adding to this field throws
        // UnsupportedOperationException when no converters were given.
        this.typeConverters = typeConverters == null ? Collections.<Object>emptyList()
                : typeConverters;
        this.autoMigrationSpecs = autoMigrationSpecs == null ? Collections.<AutoMigrationSpec>emptyList()
                : autoMigrationSpecs;
    }

    /**
     * Returns whether a migration is required or not from the given {@code version}.
     *
     * @param version The current database version
     * @return True if a migration is required, false otherwise.
     */
    @Deprecated
    public boolean isMigrationRequiredFrom(int version) {
        // Checks the step to the next version. For example, version 3 becomes
        // isMigrationRequired(3, 4); because 4 is greater than 3 the downgrade branch is skipped,
        // and the answer depends only on requiresMigration and the exemption set. At
        // Integer.MAX_VALUE, version + 1 wraps to Integer.MIN_VALUE and the pair is treated as a
        // downgrade.
        return isMigrationRequired(version, version + 1);
    }

    /**
     * Returns whether going from {@code fromVersion} to {@code toVersion} requires a migration.
     *
     * If {@code fromVersion} is higher than {@code toVersion} and {@code allowDestructiveDowngrade}
     * is {@code true}, it returns false.
     *
     * @param fromVersion The current database version.
     * @param toVersion The target database version.
     * @return True if a migration is required, false otherwise.
     */
    public boolean isMigrationRequired(int fromVersion, int toVersion) {
        boolean isDowngrade = fromVersion > toVersion;
        // A destructive downgrade needs no migration. For example, from 5 to 3 with
        // allowDestructiveDowngrade true returns false before any other check. A downgrade with
        // the flag false falls through to the checks below.
        if (isDowngrade && allowDestructiveDowngrade) {
            return false;
        }
        if (requiresMigration) {
            // The exemption set is keyed by the source version only. For example, with
            // requiresMigration true, going from 2 to 3 returns false if the set contains 2, and
            // true if the set is null or lacks 2.
            return migrationNotRequiredFrom == null
                    || !migrationNotRequiredFrom.contains(fromVersion);
        }
        // When migrations are not required, every pair that reaches here, upgrades and
        // non-destructive downgrades alike, reports false.
        return false;
    }
}
