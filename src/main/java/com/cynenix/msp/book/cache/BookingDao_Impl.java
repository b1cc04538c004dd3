/*
 * Caches bookings in a single SQLite table through Room. The constructor prepares an insert
 * adapter and two shared delete statements once, and every call reuses them. getBookings returns a
 * Single and the deletes return Completables, while insert is a plain blocking call that runs on
 * the caller's thread inside its own transaction. Each write commits only if
 * setTransactionSuccessful is reached before endTransaction.
 */
package com.cynenix.msp.book.cache;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO of the booking cache (the Room compiler's output for {@link BookingDao}, written by hand
 * since the Kotlin DAO is not run through it). The Rx operations run when subscribed to.
 */
public final class BookingDao_Impl implements BookingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookingEntry> __insertionAdapterOfBookingEntry;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public BookingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE keys on the id primary key. Inserting id "a" twice leaves one row that
    // carries the second call's provider and booking.
    this.__insertionAdapterOfBookingEntry = new EntityInsertionAdapter<BookingEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `bookings` (`id`,`provider`,`booking`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookingEntry value) {
        // Parameter indices 1 to 3 follow the column order written in createQuery.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getProvider());
        stmt.bindString(3, value.getBooking());
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and lends it out through acquire and release,
    // so every acquire needs a matching release.
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM bookings WHERE id = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM bookings";
      }
    };
  }

  @Override
  public Single<List<BookingEntry>> getBookings() {
    // The query object is acquired when getBookings is called, not on subscription, and is
    // released only when the callable is finalized. Each subscription to the same Single reruns
    // the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookings", 0);
    return Single.fromCallable(new Callable<List<BookingEntry>>() {
      @Override
      public List<BookingEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A missing column throws IllegalArgumentException, and the Single then ends with that
          // error.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "booking");
          // An empty table gives an empty list rather than an error.
          final List<BookingEntry> _result = new ArrayList<BookingEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new BookingEntry(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfProvider), _cursor.getString(_cursorIndexOfBooking)));
          }
          return _result;
        } finally {
          // The cursor closes even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long insert(final BookingEntry preference) {
    // Refuses to run inside a suspending Room transaction on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite assigns to the written row.
      final long _result = __insertionAdapterOfBookingEntry.insertAndReturnId(preference);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Without the successful mark set above, endTransaction rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public Completable remove(final String id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
        // Binds the id after acquiring the statement. An id that matches no row deletes nothing,
        // and the Completable still completes.
        _stmt.bindString(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // The statement goes back to the pool only after the transaction ends, and this happens
          // on failure too.
          __preparedStmtOfRemove.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable clear() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
          // Deletes every row in one transaction, so a failure leaves the table untouched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClear.release(_stmt);
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // The entity holds only strings, so no type converters are needed.
    return Collections.emptyList();
  }
}
