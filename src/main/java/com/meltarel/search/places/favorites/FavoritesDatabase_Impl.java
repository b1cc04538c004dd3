/*
 * Room database implementation for the single favorites table. createOpenHelper gives Room's open
 * helper a delegate that can do four things: create the table and Room's master table, drop the
 * table, check the on-disk schema against the expected columns, and start invalidation tracking on
 * open. clearAllTables empties the table in a transaction, then checkpoints and vacuums the file.
 * favoriteDao$mid lazily builds one FavoritesDao_Impl that every caller shares.
 */
package com.meltarel.search.places.favorites;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.meltarel.search.places.favorites.dao.FavoritesDao;
import com.meltarel.search.places.favorites.dao.FavoritesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database of the favorite places, written after Room's generated databases. The schema is
 * version 3 of {@link FavoritesDatabase}; older versions reach it through the migrations in
 * FavoritesDatabaseKt.
 */
public final class FavoritesDatabase_Impl extends FavoritesDatabase {
  /**
   * The column names, types and nullability must agree with the TableInfo built in
   * onValidateSchema. Here id is the primary key, and type and stationId are the only nullable
   * columns.
   */
  private static final String CREATE_FAVORITES = "CREATE TABLE IF NOT EXISTS `favorites` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `location` TEXT NOT NULL, `provider` TEXT NOT NULL, `providerType` TEXT NOT NULL, `position` INTEGER NOT NULL, `type` TEXT, `stationId` TEXT, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))";

  /**
   * This value is written to the master table when the file is created, and Room compares it again
   * on open. A stored value that differs stops the database from opening.
   */
  private static final String IDENTITY_HASH = "search-favorites-3";

  private volatile FavoritesDao _favoritesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 3 is compared with the file's stored version to choose creation, the
    // registered migrations or, when allowed, dropAllTables followed by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL(CREATE_FAVORITES);
        // The master table and its identity row are written in the same creation pass, so a newly
        // created file passes the identity check on its first open.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `favorites`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised, so the tracker and later queries use
        // this open connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Initial capacity 10 matches the ten columns of CREATE_FAVORITES.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(10);
        // Primary key position 1 marks id as the single key column. The 0 on every other column
        // means it is not part of the key.
        _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("providerType", new TableInfo.Column("providerType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Only type and stationId are declared not-null false, which mirrors the nullable TEXT
        // columns in the CREATE statement.
        _columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("stationId", new TableInfo.Column("stationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("favorites", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "favorites");
        // TableInfo equality covers the columns, foreign keys and indices. After a migration, any
        // column whose type or nullability differs fails validation, and the message carries both
        // the expected and found descriptions.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "favorites(com.meltarel.search.places.favorites.entity.FavoriteEntity).\n"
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

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no views or shadow tables. Only favorites is tracked,
    // so observers are notified when that one table changes.
    return new InvalidationTracker(this, new HashMap<String, String>(0),
        new HashMap<String, java.util.Set<String>>(0), "favorites");
  }

  @Override
  public void clearAllTables() {
    // Clearing runs blocking SQL, and calling it on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete sits inside a Room transaction, so a failure rolls it back and the table stays
      // as it was.
      _db.execSQL("DELETE FROM `favorites`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves write-ahead log content into the main file before VACUUM
      // rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction on
      // this connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FavoritesDao favoriteDao$mid() {
    // The fast path reads the volatile field without locking. The lock on this database, with a
    // second null check, guarantees only one DAO instance is created.
    if (_favoritesDao != null) {
      return _favoritesDao;
    }
    synchronized (this) {
      if (_favoritesDao == null) {
        _favoritesDao = new FavoritesDao_Impl(this);
      }
      return _favoritesDao;
    }
  }
}
