/*
 * Generic SQLite persistence base for one table. Subclasses supply the table name, the key column
 * and a conversion of an item to ContentValues, and the base does upserts, deletes, existence
 * checks and batch variants on the helper's writable database. save chooses between update and
 * insert by looking the key up first, and the batch methods run the single-item calls inside one
 * transaction.
 */
package de.rendavia.mticket.response;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;

import java.util.ArrayList;
import java.util.List;

public abstract class RecordStore<T>
{
    /**
     * Opened once in the constructor and used by every operation, including the transactions of
     * the batch methods.
     */
    protected SQLiteDatabase database;

    public RecordStore(Context context, TicketDatabaseHelper dbHelper)
    {
        database = dbHelper.getWritableDatabase();
    }

    public String save(T item)
    {
        // Whether a row is updated or inserted depends only on whether the converted values
        // contain the key column and that key is already in the table.
        ContentValues values = toContentValues(item);

        if (values.containsKey(getKeyColumn())) {
            String key = values.getAsString(getKeyColumn());
            if (exists(key)) {
                update(values, key);
            } else {
                insert(values);
            }
        } else {
            insert(values);
        }

        // The returned id comes from last_insert_rowid, which SQLite keeps per connection and
        // across all tables.
        return lastInsertId();
    }

    /**
     * Saves all items in one transaction; an exception stops the loop and rolls back every row,
     * and an empty list is returned. Null or empty input gives an empty list.
     */
    public List<String> saveAll(List<T> items)
    {
        List<String> ids = new ArrayList<String>();

        if (items != null && items.size() > 0) {
            database.beginTransaction();
            try {
                for (T item : items) {
                    String id = save(item);
                    ids.add(id);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                LogCat.e("n", e.getClass().getSimpleName() + " in save(List<T>): " + e.getMessage());
                ids.clear();
            } finally {
                database.endTransaction();
            }
        }

        return ids;
    }

    protected void insert(ContentValues values)
    {
        // insertOrThrow raises SQLException when an insert fails, which lets saveAll roll back the
        // whole batch.
        database.insertOrThrow(getTableName(), null, values);
    }

    protected void update(ContentValues values, String key)
    {
        // The key column is removed from the caller's values so the key is not rewritten; the key
        // is then used only in the where clause.
        values.remove(getKeyColumn());
        database.update(getTableName(), values, getKeyColumn() + "=?", new String[]{key});
    }

    public int delete(T item)
    {
        ContentValues values = toContentValues(item);
        String key = values.getAsString(getKeyColumn());

        return database.delete(getTableName(), getKeyColumn() + " = ?", new String[]{String.valueOf(key)});
    }

    /**
     * Same transaction rule as saveAll: a failure rolls back all deletes and 0 is returned.
     */
    public int deleteAll(List<T> items)
    {
        int numDeleted = 0;

        if (items != null && items.size() > 0) {
            database.beginTransaction();
            try {
                for (T item : items) {
                    numDeleted += delete(item);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                LogCat.e("n", e.getClass().getSimpleName() + " in delete(List<T>): " + e.getMessage());
                numDeleted = 0;
            } finally {
                database.endTransaction();
            }
        }

        return numDeleted;
    }

    /**
     * Storage type of an item: 1, kept for the logged-in customer; stores of anonymous records
     * report 0 for those.
     */
    public int getStorageType(T item)
    {
        return 1;
    }

    public boolean exists(String key)
    {
        boolean isExistingRecord;
        String whereClause = getKeyColumn() + "=?";
        String[] whereArgs = new String[]{String.valueOf(key)};
        // Selects all columns of the matching rows only to count them.
        Cursor c = database.query(getTableName(), null, whereClause, whereArgs, null, null, null);
        int numRows = c.getCount();

        isExistingRecord = numRows > 0;

        c.close();

        return isExistingRecord;
    }

    protected abstract String getTableName();

    protected abstract String getKeyColumn();

    protected abstract ContentValues toContentValues(T item);

    public String lastInsertId()
    {
        String lastInsertId;
        String[] columns = new String[]{"last_insert_rowid() AS lid"};
        // The expression has the same value on every row of the table, so reading the first row is
        // enough.
        Cursor c = database.query(getTableName(), columns, null, null, null, null, null);
        c.moveToNext();

        lastInsertId = c.getString(c.getColumnIndex("lid"));

        c.close();

        return lastInsertId;
    }
}
