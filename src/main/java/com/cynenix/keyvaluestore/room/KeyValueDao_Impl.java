/*
 * Stores, reads and deletes string pairs in the key_value table through one RoomDatabase. Writes
 * reuse statements that the constructor prepares once. Inserts go through an insertion adapter,
 * and both deletes share the private update helper, which runs the statement in a transaction and
 * returns it to its pool afterwards. Reads are deferred: getValue returns a Maybe whose query runs
 * only on subscription.
 */
package com.cynenix.keyvaluestore.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the key_value table, written after the model of Room's generated DAOs.
 */
public final class KeyValueDao_Impl implements KeyValueDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeyValueEntry> __insertionAdapterOfKeyValueEntry;

  private final SharedSQLiteStatement __preparedStmtOfClearKey;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public KeyValueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that a put for an existing name overwrites its value instead of
    // failing on the primary key.
    this.__insertionAdapterOfKeyValueEntry = new EntityInsertionAdapter<KeyValueEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `key_value` (`name`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyValueEntry value) {
        stmt.bindString(1, value.getName());
        stmt.bindString(2, value.getValue());
      }
    };
    this.__preparedStmtOfClearKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM key_value WHERE name = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM key_value";
      }
    };
  }

  @Override
  public long insert(final KeyValueEntry preference) {
    // Blocking write. Room's check throws if this is called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row that was inserted or that replaced the old one.
      long _result = __insertionAdapterOfKeyValueEntry.insertAndReturnId(preference);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Maybe<KeyValueEntry> getValue(final String key) {
    // The statement is acquired and bound now, but the query runs on each subscription. When the
    // key is absent, the callable returns null, which Maybe turns into an empty completion.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM key_value WHERE name = ?", 1);
    _statement.bindString(1, key);
    return Maybe.fromCallable(new Callable<KeyValueEntry>() {
      @Override
      public KeyValueEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          if (_cursor.moveToFirst()) {
            return new KeyValueEntry(_cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfValue));
          }
          return null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled query back once the callable is garbage collected, because the Maybe
        // can be subscribed again and needs the statement until then.
        _statement.release();
      }
    });
  }

  @Override
  public int clear(final String key) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearKey.acquire();
    _stmt.bindString(1, key);
    // Returns the number of rows deleted, which is 0 or 1 because name is the primary key.
    return update(__preparedStmtOfClearKey, _stmt);
  }

  @Override
  public int clear() {
    __db.assertNotSuspendingTransaction();
    return update(__preparedStmtOfClear, __preparedStmtOfClear.acquire());
  }

  private int update(SharedSQLiteStatement statement, SupportSQLiteStatement _stmt) {
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement can be
      // acquired again.
      statement.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
