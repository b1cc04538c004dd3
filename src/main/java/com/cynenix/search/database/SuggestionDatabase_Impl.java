/*
 * Builds and opens the SQLite database that holds the single suggestion table for Room.
 * createOpenHelper supplies a callback that creates the table on first use and drops it when Room
 * discards the schema. The same callback checks the real table against the expected columns and,
 * on each open, hands the database to the invalidation tracker. The tracker watches the suggestion
 * table, clearAllTables empties it, and suggestionDao creates on demand the one DAO bound to this
 * database.
 */
package com.cynenix.search.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cynenix.search.database.dao.SuggestionDao;
import com.cynenix.search.database.dao.SuggestionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database of the recent search suggestions, written after Room's generated databases. The
 * schema is version 3 of {@link SuggestionDatabase}; older versions reach it through the migrations
 * in SuggestionDatabaseKt.
 */
public final class SuggestionDatabase_Impl extends SuggestionDatabase {
  /**
   * Column types and nullability here must match the TableInfo built in onValidateSchema, or
   * validation fails when the database opens.
   */
  private static final String CREATE_SUGGESTION = "CREATE TABLE IF NOT EXISTS `suggestion` (`id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT, `icon` TEXT, `stationId` TEXT, PRIMARY KEY(`id`))";

  private volatile SuggestionDao _suggestionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 is the schema version Room compares with the stored one to decide whether
    // migrations must run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL(CREATE_SUGGESTION);
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Records the identity hash in Room's master table so later opens can confirm the file
        // holds this schema.
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `suggestion`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Room calls this after migrations. The fourth argument 1 marks id as the first primary
        // key column, and 0 leaves each other column out of the key.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(9);
        _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("stationId", new TableInfo.Column("stationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("suggestion", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "suggestion");
        // A difference in columns, types, nullability, keys or indices fails validation, and the
        // message prints both layouts side by side.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "suggestion(com.cynenix.search.database.entity.SuggestionEntity).\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Room compares this string with the hash stored in the master table on open and refuses a
   * mismatch, so it has to change together with the schema.
   */
  private static final String IDENTITY_HASH = "search-suggestion-3";

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Has no shadow tables or views, and suggestion is the only tracked table.
    return new InvalidationTracker(this, new HashMap<String, String>(0),
        new HashMap<String, java.util.Set<String>>(0), "suggestion");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `suggestion`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete, a full WAL checkpoint and VACUUM give freed pages back. VACUUM is
      // skipped while an outer transaction is still open, because SQLite can't vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SuggestionDao suggestionDao() {
    // The volatile read returns an existing DAO without locking, and the synchronized block makes
    // sure only one DAO is ever built.
    if (_suggestionDao != null) {
      return _suggestionDao;
    }
    synchronized (this) {
      if (_suggestionDao == null) {
        _suggestionDao = new SuggestionDao_Impl(this);
      }
      return _suggestionDao;
    }
  }
}
