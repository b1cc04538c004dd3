/*
 * Manages the SQLite file TicketManager.db through one shared helper object: it creates the
 * ticket, ticket_meta and log_messages tables, and it turns on foreign-key enforcement for each
 * connection. Whenever the stored schema version differs from 100, it rebuilds the schema. An
 * upgrade or downgrade drops every table listed in sqlite_master except two SQLite bookkeeping
 * tables, then reruns onCreate, so existing rows are discarded rather than migrated. The instance
 * is created lazily from the application context, and close() does nothing, so callers share one
 * open connection.
 */
package de.rendavia.mticket.response;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for creating and destroying the database of the ticket manager.
 */
public class TicketDatabaseHelper extends SQLiteOpenHelper {

    public static final String TAG = "m";

    /**
     * Singleton instance
     */
    private static TicketDatabaseHelper instance;

    private TicketDatabaseHelper(Context context) {
        // 100 is the schema version: changing it triggers onUpgrade or onDowngrade, and both wipe
        // all stored data. The null cursor factory selects the default cursor.
        super(context, "TicketManager.db", null, 100);
    }

    /**
     * Access to the singleton instance. Will create a new instance at the first call.
     *
     * @param context Context for SQLiteOpenHelper
     * @return Singleton instance of the helper
     */
    public static synchronized TicketDatabaseHelper getInstance(Context context) {
        // The method is synchronized on the class, so two threads making the first call together
        // still produce a single instance.
        if (instance == null) {
            // The application context is kept because the singleton lives for the whole process
            // and must not hold on to a short-lived context.
            instance = new TicketDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * SQLite leaves foreign keys off on each new connection by default. Without enabling them
     * here, the cascades declared on ticket_meta would never run.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);

        // Enable foreign key constraints
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        StringBuilder sql = new StringBuilder();

        // Create the ticket table
        sql.append("CREATE TABLE ticket( ");
        sql.append(TicketDao.TicketColumn.TICKET_ID.column).append(" TEXT PRIMARY KEY, ");
        sql.append(TicketDao.TicketColumn.HOST.column).append(" TEXT NOT NULL, ");
        sql.append(TicketDao.TicketColumn.PURCHASE_ID.column).append(" TEXT NOT NULL, ");
        sql.append(TicketDao.TicketColumn.BACKEND_KEY.column).append(" TEXT NOT NULL, ");
        sql.append(TicketDao.TicketColumn.META.column).append(" TEXT, ");
        sql.append(TicketDao.TicketColumn.META_SIGNATURE.column).append(" TEXT, ");
        sql.append(TicketDao.TicketColumn.TEMPLATE.column).append(" TEXT, ");
        sql.append(TicketDao.TicketColumn.TEMPLATE_SIGNATURE.column).append(" TEXT, ");
        sql.append(TicketDao.TicketColumn.CERTIFICATE.column).append(" TEXT, ");
        sql.append(TicketDao.TicketColumn.AZTEC_CONTENT.column).append(" TEXT, ");
        // The composite UNIQUE is needed because SQLite only accepts a composite foreign key when
        // the parent columns have a unique index. Without it, writes to ticket_meta fail with a
        // foreign key mismatch.
        sql.append("UNIQUE (").append(TicketDao.TicketColumn.HOST.column).append(", ")
                .append(TicketDao.TicketColumn.PURCHASE_ID.column).append(", ")
                .append(TicketDao.TicketColumn.BACKEND_KEY.column).append("))");
        LogCat.v(TAG, "execSQL: " + sql.toString());
        db.execSQL(sql.toString());

        // Create the ticket meta table
        sql = new StringBuilder();
        sql.append("CREATE TABLE ticket_meta( ");
        sql.append(TicketMetaDao.TicketMetaColumn.META_ID.column).append(" TEXT PRIMARY KEY,");
        sql.append(TicketMetaDao.TicketMetaColumn.HOST.column).append(" TEXT NOT NULL, ");
        sql.append(TicketMetaDao.TicketMetaColumn.PURCHASE_ID.column).append(" TEXT NOT NULL, ");
        sql.append(TicketMetaDao.TicketMetaColumn.BACKEND_KEY.column).append(" TEXT NOT NULL, ");
        sql.append(TicketMetaDao.TicketMetaColumn.TITLE.column).append(" TEXT, ");
        sql.append(TicketMetaDao.TicketMetaColumn.DESCRIPTION.column).append(" TEXT, ");
        sql.append(TicketMetaDao.TicketMetaColumn.ANONYMOUS.column).append(" INTEGER, ");
        sql.append(TicketMetaDao.TicketMetaColumn.CUSTOMER_CODE.column).append(" TEXT, ");
        sql.append(TicketMetaDao.TicketMetaColumn.VU_NAME.column).append(" TEXT, ");
        sql.append(TicketMetaDao.TicketMetaColumn.VU_ROLE.column).append(" TEXT, ");
        sql.append(TicketMetaDao.TicketMetaColumn.VALIDITY_BEGIN.column).append(" INTEGER, ");
        sql.append(TicketMetaDao.TicketMetaColumn.VALIDITY_END.column).append(" INTEGER, ");
        sql.append(TicketMetaDao.TicketMetaColumn.DISPLAY_VALID_END.column).append(" INTEGER, ");
        sql.append(TicketMetaDao.TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.column).append(" INTEGER, ");
        sql.append(TicketMetaDao.TicketMetaColumn.VALID_DATETIME_STRING.column).append(" TEXT, ");
        sql.append(TicketMetaDao.TicketMetaColumn.HAS_TEMPLATE.column).append(" INTEGER, ");
        sql.append(TicketMetaDao.TicketMetaColumn.PURCHASE_DATETIME.column).append(" INTEGER,");
        sql.append(TicketMetaDao.TicketMetaColumn.DISTRIBUTION_METHOD.column).append(" TEXT, ");
        sql.append(TicketMetaDao.TicketMetaColumn.PARAMETERS.column).append(" TEXT, ");
        // Deleting a ticket row deletes the ticket_meta rows with the same host, purchase_id and
        // backend_key. Changing any of those three columns in ticket is copied to them.
        sql.append("FOREIGN KEY (").append(TicketMetaDao.TicketMetaColumn.HOST.column).append(", ");
        sql.append(TicketMetaDao.TicketMetaColumn.PURCHASE_ID.column).append(", ");
        sql.append(TicketMetaDao.TicketMetaColumn.BACKEND_KEY.column).append(") REFERENCES ");
        sql.append("ticket(").append(TicketDao.TicketColumn.HOST.column).append(", ");
        sql.append(TicketDao.TicketColumn.PURCHASE_ID.column).append(", ");
        sql.append(TicketDao.TicketColumn.BACKEND_KEY.column).append(")");
        sql.append(" ON UPDATE CASCADE ON DELETE CASCADE");
        sql.append(");");
        LogCat.v(TAG, "execSQL: " + sql.toString());
        db.execSQL(sql.toString());

        // Create the messages table
        sql = new StringBuilder();
        // log_messages has no foreign key, so log entries survive ticket deletion. INTEGER PRIMARY
        // KEY makes the id a rowid alias, which is assigned automatically when an insert omits it.
        sql.append("CREATE TABLE log_messages( ");
        sql.append(LogMessageDao.idColumn).append(" INTEGER PRIMARY KEY, ");
        sql.append(LogMessageDao.LogColumn.HOST.columnName).append(" TEXT, ");
        sql.append(LogMessageDao.LogColumn.BACKEND_KEY.columnName).append(" TEXT, ");
        sql.append(LogMessageDao.LogColumn.MESSAGE_CODE.columnName).append(" TEXT, ");
        sql.append(LogMessageDao.LogColumn.MESSAGE.columnName).append(" TEXT, ");
        sql.append(LogMessageDao.LogColumn.DATE.columnName).append(" TEXT, ");
        sql.append(LogMessageDao.LogColumn.PARAMS.columnName).append(" TEXT, ");
        sql.append(LogMessageDao.LogColumn.ERRORCOUNT.columnName).append(" INTEGER, ");
        sql.append(LogMessageDao.LogColumn.RETRYDATE.columnName).append(" INTEGER );");
        db.execSQL(sql.toString());

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogCat.v(TAG, "onDowngrade old " + oldVersion + " new " + newVersion);

        // The tables must be dropped first because onCreate uses plain CREATE TABLE, which fails
        // if a table already exists.
        dropAllTables(db);
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.isReadOnly();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogCat.v(TAG, "onUpgrade old " + oldVersion + " new " + newVersion);

        // SQLiteOpenHelper already sends downgrades to onDowngrade, so this branch only covers
        // direct calls. Both paths end in the same drop and recreate.
        if (oldVersion > newVersion) {
            onDowngrade(db, oldVersion, newVersion);
            return;
        }

        dropAllTables(db);
        onCreate(db);
    }

    private void dropAllTables(SQLiteDatabase db) {
        // Drop each table
        List<String> tableNames = new ArrayList<>();
        // Table names are read from sqlite_master rather than hard-coded, so tables left over from
        // any earlier schema are dropped as well.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        String tableName;
        while (c.moveToNext()) {
            tableName = c.getString(c.getColumnIndex("name"));
            tableNames.add(tableName);
            LogCat.v(TAG, "getTableNames(): " + tableName);
        }
        // don't drop SQLite tables
        tableNames.remove("android_metadata");
        // SQLite rejects DROP TABLE on sqlite_sequence, so leaving it in the list would make the
        // rebuild throw. remove() is a no-op when the name is absent, for example when no
        // AUTOINCREMENT table ever existed.
        tableNames.remove("sqlite_sequence");

        // All names are collected before the cursor is closed, and no DROP runs while the query is
        // still being read.
        c.close();

        String sql;
        for (String name : tableNames) {
            sql = "DROP TABLE IF EXISTS " + name;
            LogCat.v(TAG, "dropTables(): " + sql);
            db.execSQL(sql);
        }
    }

    /**
     * Callers may call close() after each use without invalidating the connection that later
     * getInstance callers receive.
     */
    @Override
    public synchronized void close() {
        // Intentionally empty: the singleton instance stays open.
    }

}
