/*
 * Stores booking tokens in a Room table. Each operation is wrapped in an RxJava source that
 * touches the database only when subscribed. The writes share one pattern: acquire a reusable
 * statement, bind its arguments, run it inside a transaction, mark the transaction successful, and
 * in finally end the transaction and release the statement. Inserts replace a conflicting row,
 * deletes clear the whole table or a single token, and the read yields at most one row as a Maybe
 * that completes empty when the table has none.
 */
package com.meltarel.ticketing.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BookingTokenDao_Impl implements BookingTokenDao {
  private final RoomDatabase __db;

  /**
   * Built once per DAO. Its query is INSERT OR REPLACE, so inserting a row that hits a uniqueness
   * conflict replaces the existing row instead of failing.
   */
  private final EntityInsertionAdapter<BookingTokenEntity> __insertionAdapterOfBookingTokenEntity;

  /**
   * A SharedSQLiteStatement reuses one compiled statement across calls, so every acquire below is
   * paired with a release in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfWipeAll;

  private final SharedSQLiteStatement __preparedStmtOfWipe;

  public BookingTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookingTokenEntity = new EntityInsertionAdapter<BookingTokenEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `bookingToken` (`bookingToken`,`expiryTime`,`timeCreated`,`providerId`,`ttl`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookingTokenEntity value) {
        // Placeholders are 1-based and follow the column order of the INSERT: 1 bookingToken, 2
        // expiryTime, 3 timeCreated, 4 providerId, 5 ttl. Nullable string columns get an explicit
        // NULL rather than a string.
        if (value.getBookingToken() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookingToken());
        }
        // Primitive long and int values have no null case and are bound directly.
        stmt.bindLong(2, value.getExpiryTime());
        stmt.bindLong(3, value.getTimeCreated());
        if (value.getProviderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProviderId());
        }
        stmt.bindLong(5, value.getTtl());
      }
    };
    this.__preparedStmtOfWipeAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookingToken";
        return _query;
      }
    };
    this.__preparedStmtOfWipe = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookingToken where bookingToken = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final BookingTokenEntity bookingTokenEntity) {
    // fromCallable defers the work, so nothing is written until subscription, and each new
    // subscription runs the insert again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, endTransaction rolls back, and
        // the exception reaches the Completable's error path.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookingTokenEntity.insert(bookingTokenEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable wipeAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction begins and released in finally after it ends, so the
        // shared statement returns to its pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfWipeAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfWipeAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable wipe(final String bookingToken) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfWipe.acquire();
        // A null token binds NULL, and because bookingToken = NULL matches no row in SQL,
        // wipe(null) deletes nothing.
        if (bookingToken == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, bookingToken);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfWipe.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<BookingTokenEntity> queryBookingToken() {
    final String _sql = "SELECT * FROM bookingToken LIMIT 1";
    // Takes zero bind arguments. The query object is acquired when the Maybe is built, not when it
    // is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<BookingTokenEntity>() {
      @Override
      public BookingTokenEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name, and the lookup throws if the result lacks any of
          // the five columns.
          final int _cursorIndexOfBookingToken = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingToken");
          final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
          final int _cursorIndexOfTimeCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "timeCreated");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
          final BookingTokenEntity _result;
          // With an empty table the result stays null, and Maybe.fromCallable turns a null return
          // into completion without a value.
          if(_cursor.moveToFirst()) {
            final String _tmpBookingToken;
            if (_cursor.isNull(_cursorIndexOfBookingToken)) {
              _tmpBookingToken = null;
            } else {
              _tmpBookingToken = _cursor.getString(_cursorIndexOfBookingToken);
            }
            final long _tmpExpiryTime;
            _tmpExpiryTime = _cursor.getLong(_cursorIndexOfExpiryTime);
            final long _tmpTimeCreated;
            _tmpTimeCreated = _cursor.getLong(_cursorIndexOfTimeCreated);
            final String _tmpProviderId;
            if (_cursor.isNull(_cursorIndexOfProviderId)) {
              _tmpProviderId = null;
            } else {
              _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            }
            final int _tmpTtl;
            _tmpTtl = _cursor.getInt(_cursorIndexOfTtl);
            _result = new BookingTokenEntity(_tmpBookingToken,_tmpExpiryTime,_tmpTimeCreated,_tmpProviderId,_tmpTtl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed whether the row mapping succeeds or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this callable is finalized, so repeated
        // subscriptions to the same Maybe reuse it.
        _statement.release();
      }
    });
  }

  /**
   * The entity needs no type converters, so this returns an empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
