/*
 * Room database implementation with one table, bookingToken, keyed by the token string.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates that table at
 * schema version 1 and stores an identity hash that must match on each open. bookingTokenDao
 * lazily builds one DAO instance shared by all callers, and clearAllTables empties the table away
 * from the main thread.
 */
package com.meltarel.ticketing.database;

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
 * Room database of the bookingToken table, written after the model of Room's generated databases;
 * Room.databaseBuilder finds it by its name.
 */
public final class PublicTransportDatabase_Impl extends PublicTransportDatabase {
  private volatile BookingTokenDao _bookingTokenDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The identity hash strings passed after the delegate are compared with the hash stored in
    // room_master_table on open, and a mismatch makes the open fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookingToken` (`bookingToken` TEXT NOT NULL, `expiryTime` INTEGER NOT NULL, `timeCreated` INTEGER NOT NULL, `providerId` TEXT NOT NULL, `ttl` INTEGER NOT NULL, PRIMARY KEY(`bookingToken`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row under this id, whose identity_hash must equal the string
        // given to the RoomOpenHelper constructor.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bookingToken_1')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `bookingToken`");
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
        // Expected shape: five NOT NULL columns, bookingToken as primary key position 1, and no
        // foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<>(5);
        _columns.put("bookingToken", new TableInfo.Column("bookingToken", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("expiryTime", new TableInfo.Column("expiryTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("timeCreated", new TableInfo.Column("timeCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("providerId", new TableInfo.Column("providerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("bookingToken", _columns, new HashSet<>(0), new HashSet<>(0));
        final TableInfo _existing = TableInfo.read(db, "bookingToken");
        // TableInfo.read describes the table on disk; any difference in columns, types,
        // nullability or key fails validation, with both descriptions in the message.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "bookingToken(com.meltarel.ticketing.database.BookingTokenEntity).\n"
              + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bookingToken_1", "bookingToken_1");
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build());
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "bookingToken");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bookingToken`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction whether or not the delete succeeded: a full WAL checkpoint, then
      // VACUUM only when no transaction is still open, since SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BookingTokenDao bookingTokenDao() {
    // The volatile field lets callers skip the lock once the DAO exists; the check inside the lock
    // keeps a single instance.
    if (_bookingTokenDao != null) {
      return _bookingTokenDao;
    }
    synchronized (this) {
      if (_bookingTokenDao == null) {
        _bookingTokenDao = new BookingTokenDao_Impl(this);
      }
      return _bookingTokenDao;
    }
  }
}
