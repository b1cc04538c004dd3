/*
 * Opens the key_value database at schema version 1. It creates the table on first run and checks
 * on each open that the stored schema still matches what the DAO expects. The open helper's
 * callback builds the tables, records the identity hash and validates the columns, and onOpen then
 * starts the invalidation tracker for key_value. keyValueDao hands out a single lazily built DAO,
 * and clearAllTables empties the table and compacts the file.
 */
package com.cynenix.keyvaluestore.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database of the key_value table, written after the model of Room's generated databases;
 * Room.databaseBuilder finds it by its name.
 */
public final class KeyValueDatabase_Impl extends KeyValueDatabase {
  private volatile KeyValueDao _keyValueDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `key_value` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the hashes passed to RoomOpenHelper below, or Room
        // throws on open. A schema change therefore needs the version and all these hash strings
        // changed together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'key_value_1')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Runs when Room falls back to rebuilding the database, and drops only key_value.
        db.execSQL("DROP TABLE IF EXISTS `key_value`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<>(2);
        // name is the single primary key column (position 1). value has position 0, meaning it is
        // not part of the key. Both columns are TEXT NOT NULL.
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("key_value", _columns, new HashSet<>(0), new HashSet<>(0));
        final TableInfo _existing = TableInfo.read(db, "key_value");
        // Any difference in columns, types, nullability or key makes Room reject the database with
        // this expected-versus-found message.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "key_value(com.cynenix.keyvaluestore.room.KeyValueEntry).\n"
              + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "key_value_1", "key_value_1");
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build());
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "key_value");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `key_value`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves the write-ahead log into the main file, and VACUUM then reclaims
      // space. VACUUM is skipped while an outer transaction is still open, because SQLite cannot
      // vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public KeyValueDao keyValueDao() {
    // Double-checked locking on the volatile field: the unlocked read is the fast path, and the
    // locked re-check keeps two threads from building two DAOs.
    if (_keyValueDao != null) {
      return _keyValueDao;
    }
    synchronized (this) {
      if (_keyValueDao == null) {
        _keyValueDao = new KeyValueDao_Impl(this);
      }
      return _keyValueDao;
    }
  }
}
