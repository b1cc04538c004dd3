/*
 * Reads and writes the suggestion table for SuggestionDatabase, mapping rows to SuggestionEntity.
 * Inserts go through a reusable insertion adapter that binds all nine columns in a fixed order.
 * Queries return the newest rows as an RxJava Single, and timestamp updates run as a suspending
 * call through Room's coroutine support with a shared compiled statement. bindNullable and
 * getNullableString translate between null and SQL NULL for the optional text columns.
 */
package com.cynenix.search.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynenix.search.database.entity.SuggestionEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the recent search suggestions, written after Room's generated DAOs.
 */
public final class SuggestionDao_Impl implements SuggestionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SuggestionEntity> __insertionAdapterOfSuggestionEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTimestamp;

  public SuggestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSuggestionEntity = new EntityInsertionAdapter<SuggestionEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes an entity whose id already exists replace the old row instead of
        // failing.
        return "INSERT OR REPLACE INTO `suggestion` (`id`,`name`,`description`,`latitude`,`longitude`,`timestamp`,`type`,`icon`,`stationId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestionEntity value) {
        // Indices 1 to 9 follow the column list in createQuery, so reordering one side without the
        // other stores values in the wrong columns.
        stmt.bindString(1, value.getId());
        bindNullable(stmt, 2, value.getName());
        bindNullable(stmt, 3, value.getDescription());
        stmt.bindDouble(4, value.getLatitude());
        stmt.bindDouble(5, value.getLongitude());
        stmt.bindLong(6, value.getTimestamp());
        bindNullable(stmt, 7, value.getType());
        bindNullable(stmt, 8, value.getIcon());
        bindNullable(stmt, 9, value.getStationId());
      }
    };
    this.__preparedStmtOfUpdateTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Compiled once and reused by every updateTimestamp call through acquire and release.
        return "UPDATE suggestion SET timestamp = ? WHERE id = ?";
      }
    };
  }

  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static String getNullableString(Cursor cursor, int index) {
    // Checks isNull first so optional columns come back as null.
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  @Override
  public List<Long> insert(final SuggestionEntity... suggestion) {
    __db.assertNotSuspendingTransaction();
    // All entities go in one transaction, so if any insert throws, ending without success rolls
    // back all of them. The returned row ids follow the argument order, and passing no entities
    // gives an empty list.
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfSuggestionEntity.insertAndReturnIdsList(suggestion);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<SuggestionEntity>> querySuggestions(final int maxCount) {
    // Sorts newest first by timestamp, so maxCount 5 over 12 stored rows returns the 5 latest. A
    // negative LIMIT means no limit in SQLite.
    final String _sql = "SELECT * FROM suggestion ORDER  BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, maxCount);
    // The callable runs again on each subscription, on the subscribing thread because no scheduler
    // is set here, and reuses the same bound statement.
    return Single.fromCallable(new Callable<List<SuggestionEntity>>() {
      @Override
      public List<SuggestionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a missing column throws here instead of reading the
          // wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "stationId");
          final List<SuggestionEntity> _result = new ArrayList<SuggestionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new SuggestionEntity(
                _cursor.getString(_cursorIndexOfId),
                getNullableString(_cursor, _cursorIndexOfName),
                getNullableString(_cursor, _cursorIndexOfDescription),
                _cursor.getDouble(_cursorIndexOfLatitude),
                _cursor.getDouble(_cursorIndexOfLongitude),
                _cursor.getLong(_cursorIndexOfTimestamp),
                getNullableString(_cursor, _cursorIndexOfType),
                getNullableString(_cursor, _cursorIndexOfIcon),
                getNullableString(_cursor, _cursorIndexOfStationId)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this callable is garbage-collected, because the Single
        // may be subscribed again and needs the statement until then.
        _statement.release();
      }
    });
  }

  @Override
  public Object updateTimestamp(final String suggestionId, final long timestamp,
      final Continuation<? super Unit> $completion) {
    // This is the Java form of a suspend function: the returned Object is either the result or the
    // coroutine-suspended marker. Passing true has Room run the callable on its transaction
    // dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimestamp.acquire();
        _stmt.bindLong(1, timestamp);
        _stmt.bindString(2, suggestionId);
        __db.beginTransaction();
        try {
          // An id that matches no row updates nothing and still completes without error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, on success and on failure alike, so the next call
          // can reuse the compiled statement.
          __preparedStmtOfUpdateTimestamp.release(_stmt);
        }
      }
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because none of these columns needs a type converter.
    return Collections.emptyList();
  }
}
