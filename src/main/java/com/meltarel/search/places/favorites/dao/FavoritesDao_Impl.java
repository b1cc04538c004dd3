/*
 * Room DAO over the favorites table. The constructor prepares an insertion adapter that writes all
 * ten columns with INSERT OR REPLACE, and a deletion adapter keyed by id. insert and delete run
 * their adapter inside a database transaction. queryAllFavorites returns a Single that reads every
 * row ordered by position each time it is subscribed. location and providerType pass through
 * converter instances held by this DAO in both directions, so each converter's string form must
 * read back into the same value.
 */
package com.meltarel.search.places.favorites.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltarel.search.places.favorites.converter.FavoriteTypeConverter;
import com.meltarel.search.places.favorites.converter.LocationConverter;
import com.meltarel.search.places.favorites.entity.FavoriteEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO of the favorite places, written after Room's generated DAOs; location and providerType
 * go through the entity's type converters.
 */
public final class FavoritesDao_Impl implements FavoritesDao {
  private final RoomDatabase __db;

  /**
   * The same converter instance turns a location into text on insert and back on query. A value
   * such as a location must survive that round trip unchanged.
   */
  private final LocationConverter __locationConverter = new LocationConverter();

  private final FavoriteTypeConverter __favoriteTypeConverter = new FavoriteTypeConverter();

  private final EntityInsertionAdapter<FavoriteEntity> __insertionAdapterOfFavoriteEntity;

  private final EntityDeletionOrUpdateAdapter<FavoriteEntity> __deletionAdapterOfFavoriteEntity;

  public FavoritesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteEntity = new EntityInsertionAdapter<FavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert with an existing id overwrite that row instead of failing on
        // the primary key.
        return "INSERT OR REPLACE INTO `favorites` (`id`,`name`,`description`,`location`,`provider`,`providerType`,`position`,`type`,`stationId`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteEntity value) {
        // Binding indexes start at 1 and follow the column list in createQuery, so index 4 is
        // location and index 6 is providerType.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getDescription());
        stmt.bindString(4, __locationConverter.toString(value.getLocation()));
        stmt.bindString(5, value.getProvider());
        stmt.bindString(6, __favoriteTypeConverter.toString(value.getProviderType()));
        stmt.bindLong(7, value.getPosition());
        // type and stationId are the nullable columns, so they go through bindNullable. Every
        // other column is bound directly.
        bindNullable(stmt, 8, value.getType());
        bindNullable(stmt, 9, value.getStationId());
        stmt.bindLong(10, value.getCreatedAt());
      }
    };
    this.__deletionAdapterOfFavoriteEntity = new EntityDeletionOrUpdateAdapter<FavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        // A row is matched on id alone; the other fields of the passed entity play no part in the
        // delete.
        return "DELETE FROM `favorites` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteEntity value) {
        stmt.bindString(1, value.getId());
      }
    };
  }

  /**
   * Binds SQL NULL for a null string and the string otherwise, which keeps the nullable TEXT
   * columns able to hold NULL.
   */
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final FavoriteEntity... entity) {
    // Room asserts this blocking call is not made inside a suspending transaction, which would tie
    // it to another thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities in the varargs are written in this one transaction. An exception before
      // setTransactionSuccessful leaves none of them stored.
      __insertionAdapterOfFavoriteEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final FavoriteEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed. Because id is the primary key, the result is 0
      // when no row has that id and 1 when one does.
      final int _total = __deletionAdapterOfFavoriteEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<FavoriteEntity>> queryAllFavorites() {
    // The query is acquired once when the Single is built, not on each subscription. It takes no
    // arguments, so zero bindings are needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorites ORDER BY position ASC", 0);
    // fromCallable defers the read until subscription and runs it on the subscriber's scheduler.
    // Each new subscription reads the current rows again.
    return Single.fromCallable(new Callable<List<FavoriteEntity>>() {
      @Override
      public List<FavoriteEntity> call() throws Exception {
        // The false argument leaves the cursor uncopied, and the null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up once by name, so the reading does not depend on the order of
          // SELECT *. A missing column throws rather than reading the wrong data.
          final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _description = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _location = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _provider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _providerType = CursorUtil.getColumnIndexOrThrow(_cursor, "providerType");
          final int _position = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _stationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
          final int _createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // An empty table gives an empty list, not an error. The list is sized from the cursor's
          // row count.
          final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new FavoriteEntity(
                _cursor.getString(_id),
                _cursor.getString(_name),
                _cursor.getString(_description),
                __locationConverter.toLocation(_cursor.getString(_location)),
                _cursor.getString(_provider),
                __favoriteTypeConverter.toType(_cursor.getString(_providerType)),
                _cursor.getInt(_position),
                _cursor.isNull(_type) ? null : _cursor.getString(_type),
                _cursor.isNull(_stationId) ? null : _cursor.getString(_stationId),
                _cursor.getLong(_createdAt)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable is finalized, because the Single
        // may be subscribed again and needs the statement each time.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
