/*
 * Stores log messages in the log_messages table through the RecordStore base. The base is given
 * the table name, the key column and the mapping into ContentValues, and fromCursor maps each row
 * back. Key/value params are kept as one JSON string, written and read with the same Gson type.
 * Each query is limited to the active backend's id. Error count and retry date decide which state
 * a row is in: unsent rows have zero errors, retryable rows have errors and a past retry date, and
 * rows over an error limit can be deleted in bulk.
 */
package de.rendavia.mticket.response;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonHolder;
import de.rendavia.mobileshop.ticketkauf.mticket.model.KeyValueParam;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LogMessageDao extends RecordStore {

    /**
     * Each constant holds the SQL column name. toContentValues, fromCursor and the selections all
     * use these names, so a renamed column must change here only.
     */
    public enum LogColumn {
        MESSAGE_ID("message_id"),
        HOST("host"),
        BACKEND_KEY("backend_key"),
        MESSAGE_CODE("message_code"),
        MESSAGE("message"),
        DATE("date"),
        PARAMS("params"),
        ERRORCOUNT("errorcount"),
        RETRYDATE("retrydate");

        public String columnName;

        LogColumn(String columnName) {
            this.columnName = columnName;
        }
    };

    public static final String idColumn = LogColumn.MESSAGE_ID.columnName;

    /**
     * The TypeToken keeps the generic List<KeyValueParam> type that erasure would otherwise drop.
     * The same instance serves toJson and fromJson, so both sides agree.
     */
    private static final Type listType = new TypeToken<List<KeyValueParam>>() {
    }.getType();

    public LogMessageDao(Context context, TicketDatabaseHelper tDbHelper) {
        super(context, tDbHelper);
    }

    /**
     * transform an log message object to a cotnetvalues object to write in db
     */
    @Override
    protected ContentValues toContentValues(Object o) {
        // Any object other than a LogMessage throws ClassCastException.
        LogMessage entry = (LogMessage) o;

        ContentValues values = new ContentValues();

        // Without a message id the column is left out of the values entirely rather than written
        // as a value.
        if (entry.hasMessageId()) {
            values.put(LogColumn.MESSAGE_ID.columnName, entry.getMessageId());
        }

        values.put(LogColumn.HOST.columnName, entry.getHost());
        values.put(LogColumn.BACKEND_KEY.columnName, entry.getBackendKey());
        values.put(LogColumn.MESSAGE_CODE.columnName, entry.getMessageCode());
        values.put(LogColumn.MESSAGE.columnName, entry.getMessage());
        values.put(LogColumn.DATE.columnName, entry.getDate());

        // The params list is stored as one JSON array string in a single column.
        String params = GsonHolder.getGson().toJson(entry.getParams(), listType);

        values.put(LogColumn.PARAMS.columnName, params);
        values.put(LogColumn.ERRORCOUNT.columnName, entry.getErrorCount());
        // The retry date is epoch milliseconds, the same unit getRetryableMessages compares with
        // System.currentTimeMillis().
        values.put(LogColumn.RETRYDATE.columnName, entry.getRetryDate());
        return values;
    }

    /**
     * get the message_id column name
     */
    @Override
    protected String getKeyColumn() {
        return idColumn;
    }

    @Override
    protected String getTableName() {
        // The same literal is repeated in the queries below, so a rename must change it in every
        // place.
        return "log_messages";
    }

    /**
     * check if log message is filled with errorcounter and retrytime is before now
     * if it is true place the message in retry list
     */
    public List<LogMessage> getRetryableMessages() {
        List<LogMessage> retryMessages = new ArrayList<LogMessage>();

        // A row matches if it belongs to the active backend, has failed at least once and its
        // retry time has passed. For example, errorcount 2 with a retrydate one minute ago
        // matches, but errorcount 0 never does.
        String selection = LogColumn.BACKEND_KEY.columnName + " = ? AND "
                + LogColumn.ERRORCOUNT.columnName + " > ? AND "
                + LogColumn.RETRYDATE.columnName + " < ?";

        String[] selectionArgs = new String[] {
                BackendRegistry.getActiveBackend().getBackendId(), "0",
                String.valueOf(System.currentTimeMillis())
        };

        // Null columns selects all of them, which fromCursor needs because it reads every column
        // by name.
        Cursor cursor = database.query("log_messages", null, selection,
                selectionArgs, null, null, null);

        while (cursor.moveToNext()) {
            LogMessage entry = fromCursor(cursor);

            retryMessages.add(entry);
        }

        cursor.close();

        return retryMessages;
    }

    /**
     * fill default attributes(with loaded values) of log message
     */
    protected LogMessage fromCursor(Cursor cursor) {
        LogMessage entry = new LogMessage();

        entry.setMessageId(cursor.getInt(cursor.getColumnIndex(LogColumn.MESSAGE_ID.columnName)));
        entry.setHost(cursor.getString(cursor.getColumnIndex(LogColumn.HOST.columnName)));
        entry.setBackendKey(cursor.getString(cursor.getColumnIndex(LogColumn.BACKEND_KEY.columnName)));
        entry.setMessageCode(cursor.getString(cursor.getColumnIndex(LogColumn.MESSAGE_CODE.columnName)));
        entry.setMessage(cursor.getString(cursor.getColumnIndex(LogColumn.MESSAGE.columnName)));
        entry.setDate(cursor.getString(cursor.getColumnIndex(LogColumn.DATE.columnName)));

        String params = cursor.getString(cursor.getColumnIndex(LogColumn.PARAMS.columnName));

        // The JSON from toContentValues is turned back into a list with the shared listType.
        List<KeyValueParam> keyValueParams = GsonHolder.getGson().fromJson(params, listType);
        entry.addParams(keyValueParams);

        entry.setErrorCount(cursor.getInt(cursor.getColumnIndex(LogColumn.ERRORCOUNT.columnName)));
        entry.setRetryDate(cursor.getLong(cursor.getColumnIndex(LogColumn.RETRYDATE.columnName)));

        return entry;
    }

    /**
     * get the unset elements of list which is filled with log messages
     */
    public List<LogMessage> getUnsentMessages() {
        List<LogMessage> unsent = new ArrayList<LogMessage>();

        // An error count of zero marks a message that has never failed to send.
        String selection = LogColumn.BACKEND_KEY.columnName + " = ? AND "
                + LogColumn.ERRORCOUNT.columnName + " = ?";

        String[] selectionArgs = new String[] {
                BackendRegistry.getActiveBackend().getBackendId(), "0"
        };

        Cursor cursor = database.query("log_messages", null, selection,
                selectionArgs, null, null, null);

        while (cursor.moveToNext()) {
            LogMessage entry = fromCursor(cursor);
            unsent.add(entry);
        }

        cursor.close();

        return unsent;
    }

    /**
     * delete all log messages with is to much error counter
     */
    public int deleteWithErrorsAbove(int x) {
        // The comparison is strict: with x = 3, rows with 4 or more errors are deleted and rows
        // with exactly 3 stay. Only rows for the active backend are affected.
        String selection = LogColumn.BACKEND_KEY.columnName + " = ? AND "
                + LogColumn.ERRORCOUNT.columnName + " > ?";

        String[] selectionArgs = new String[] {
                BackendRegistry.getActiveBackend().getBackendId(), String.valueOf(x)
        };

        // Returns the number of rows deleted.
        return database.delete("log_messages", selection, selectionArgs);
    }

}
