/*
 * Maps TicketMeta objects to rows of the ticket_meta table keyed by meta_id. It gives the base
 * store its row mapping, key column and table name, and overrides the storage type. Booleans are
 * stored as 1 or 0 and read back by comparing with 1. The three query methods select by backend
 * key, taken either from the active backend or from the caller. Each hands its cursor to
 * readMetasFromCursor, which builds the metas, appends them to the caller's list and closes the
 * cursor.
 */
package de.rendavia.mticket.response;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * Dao to store a {@link TicketMeta} to the local Database.
 */
public class TicketMetaDao extends RecordStore {

    /**
     * Key column reported to the base store through getKeyColumn.
     */
    public static final String idColumn = TicketMetaColumn.META_ID.getColumn();

    public TicketMetaDao(Context context, TicketDatabaseHelper dbHelper) {
        super(context, dbHelper);
    }

    @Override
    public int getStorageType(Object object) {
        // A null object passes the cast and skips the anonymous check, so it reaches the base
        // implementation as null.
        TicketMeta meta = (TicketMeta) object;
        if (meta != null && meta.isAnonymous()) {
            // Anonymous metas get storage type 0 instead of the base class's value.
            return 0;
        }
        return super.getStorageType(meta);
    }

    @Override
    protected ContentValues toContentValues(Object object) {
        // The object must be a TicketMeta; other types throw ClassCastException.
        TicketMeta meta = (TicketMeta) object;

        ContentValues contentValues = new ContentValues();
        contentValues.put(TicketMetaColumn.META_ID.getColumn(), meta.getMetaId());
        contentValues.put(TicketMetaColumn.HOST.getColumn(), meta.getHost());
        // The meta's ticket id is stored in purchase_id, the value TicketDao.deleteTemplates and
        // deleteAnonymousTickets use to reach the matching ticket rows.
        contentValues.put(TicketMetaColumn.PURCHASE_ID.getColumn(), meta.getTicketId());
        contentValues.put(TicketMetaColumn.BACKEND_KEY.getColumn(), meta.getBackendKey());

        contentValues.put(TicketMetaColumn.TITLE.getColumn(), meta.getTitle());
        contentValues.put(TicketMetaColumn.DESCRIPTION.getColumn(), meta.getDescription());
        // Stored as 1 or 0; getAnonymousMetas filters on the value 1, and readMetasFromCursor
        // treats only 1 as true.
        contentValues.put(TicketMetaColumn.ANONYMOUS.getColumn(), meta.isAnonymous() ? 1 : 0);
        contentValues.put(TicketMetaColumn.CUSTOMER_CODE.getColumn(), meta.getCustomerCode());
        contentValues.put(TicketMetaColumn.VU_NAME.getColumn(), meta.getVUName());
        contentValues.put(TicketMetaColumn.VU_ROLE.getColumn(), meta.getVURole());

        contentValues.put(TicketMetaColumn.VALIDITY_BEGIN.getColumn(), meta.getValidityBegin());
        contentValues.put(TicketMetaColumn.VALIDITY_END.getColumn(), meta.getValidityEnd());

        contentValues.put(TicketMetaColumn.DISPLAY_VALID_END.getColumn(), meta.getDisplayValidEnd());
        contentValues.put(TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.getColumn(), meta.getDisplayTicketTemplateEnd());

        contentValues.put(TicketMetaColumn.VALID_DATETIME_STRING.getColumn(), meta.getValidDatetimeString());

        contentValues.put(TicketMetaColumn.DISTRIBUTION_METHOD.getColumn(), meta.getDistributionMethod());
        contentValues.put(TicketMetaColumn.PURCHASE_DATETIME.getColumn(), meta.getPurchaseDatetime());
        // The flag comes from the meta itself. TicketStorageHelper sets it before saving and
        // clears it when templates are deleted.
        contentValues.put(TicketMetaColumn.HAS_TEMPLATE.getColumn(), meta.hasTemplate() ? 1 : 0);

        return contentValues;
    }

    @Override
    protected String getKeyColumn() {
        return idColumn;
    }

    @Override
    protected String getTableName() {
        return "ticket_meta";
    }

    /**
     * Available anonymous ticket meta's by active backend
     */
    public List<TicketMeta> getAnonymousMetas() {
        List<TicketMeta> ticketMetaList = new ArrayList<>();
        String selection = TicketMetaColumn.BACKEND_KEY.getColumn() + " = ? AND " + TicketMetaColumn.ANONYMOUS.getColumn() + " = ?";
        // Only metas of the currently active backend are returned; the anonymous flag is passed as
        // the string "1".
        String[] selectionArgs = {BackendRegistry.getActiveBackend().getBackendId(), "1"};
        Cursor cursor = database.query("ticket_meta", null, selection, selectionArgs, null, null, null);
        readMetasFromCursor(cursor, ticketMetaList);
        return ticketMetaList;
    }

    /**
     * Returns all metas of the active backend with the newest validity begin first; metas with an
     * equal validity begin are ordered by purchase datetime, newest first. Example: begins 200,
     * 100 and 100, with purchase times 5 and 9 on the two 100s, come back as 200, then 100/9, then
     * 100/5.
     */
    public List<TicketMeta> getMetasByBackendKey() {
        List<TicketMeta> ticketMetaList = new ArrayList<>();
        String selection = TicketMetaColumn.BACKEND_KEY.getColumn() + " = ?";
        String[] selectionArgs = {BackendRegistry.getActiveBackend().getBackendId()};
        String orderBy = TicketMetaColumn.VALIDITY_BEGIN.getColumn() + " DESC, " + TicketMetaColumn.PURCHASE_DATETIME + " DESC";
        Cursor cursor = database.query("ticket_meta", null, selection, selectionArgs, null, null, orderBy);
        readMetasFromCursor(cursor, ticketMetaList);
        return ticketMetaList;
    }

    /**
     * Same ordering as getMetasByBackendKey, but the host and backend key are passed in rather
     * than taken from the active backend.
     */
    public List<TicketMeta> getMetasByHostAndBackend(String host, String backendKey) {
        List<TicketMeta> ticketMetaList = new ArrayList<>();
        String selection = TicketMetaColumn.HOST.getColumn() + " = ? AND " +
                TicketMetaColumn.BACKEND_KEY.getColumn() + " = ?";
        String[] selectionArgs = {host, backendKey};
        String orderBy = TicketMetaColumn.VALIDITY_BEGIN.getColumn() + " DESC, " + TicketMetaColumn.PURCHASE_DATETIME + " DESC";
        Cursor cursor = database.query("ticket_meta", null, selection, selectionArgs, null, null, orderBy);
        readMetasFromCursor(cursor, ticketMetaList);
        return ticketMetaList;
    }


    /**
     * Consumes the cursor from its current position to the end and then closes it, so the cursor
     * cannot be used after this call. Results are appended, and entries already in the list stay
     * in place.
     */
    private void readMetasFromCursor(Cursor cursor, List<TicketMeta> ticketMetaList) {
        while (cursor.moveToNext()) {
            TicketMeta meta = new TicketMeta();
            meta.setMetaId(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.META_ID.getColumn())));
            meta.setHost(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.HOST.getColumn())));
            meta.setTicketId(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.PURCHASE_ID.getColumn())));
            meta.setBackendKey(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.BACKEND_KEY.getColumn())));

            meta.setTitle(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.TITLE.getColumn())));
            meta.setDescription(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.DESCRIPTION.getColumn())));
            // Any stored value other than 1 reads back as false.
            meta.setAnonymous(cursor.getInt(cursor.getColumnIndex(TicketMetaColumn.ANONYMOUS.getColumn())) == 1);
            meta.setCustomerCode(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.CUSTOMER_CODE.getColumn())));
            meta.setVUName(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.VU_NAME.getColumn())));
            meta.setVURole(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.VU_ROLE.getColumn())));

            meta.setValidityBegin(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.VALIDITY_BEGIN.getColumn())));
            meta.setValidityEnd(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.VALIDITY_END.getColumn())));

            meta.setDisplayValidEnd(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.DISPLAY_VALID_END.getColumn())));
            meta.setDisplayTicketTemplateEnd(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.DISPLAY_TICKET_TEMPLATE_END.getColumn())));

            meta.setValidDatetimeString(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.VALID_DATETIME_STRING.getColumn())));

            meta.setDistributionMethod(cursor.getString(cursor.getColumnIndex(TicketMetaColumn.DISTRIBUTION_METHOD.getColumn())));
            meta.setPurchaseDatetime(cursor.getLong(cursor.getColumnIndex(TicketMetaColumn.PURCHASE_DATETIME.getColumn())));
            // Restores the has_template column into the meta's template flag.
            meta.setTemplate(cursor.getInt(cursor.getColumnIndex(TicketMetaColumn.HAS_TEMPLATE.getColumn())) == 1);

            ticketMetaList.add(meta);
        }
        cursor.close();
    }

    /**
     * Column names of the ticket_meta table used in queries and ContentValues.
     */
    public enum TicketMetaColumn {
        META_ID("meta_id"),
        HOST("host"),
        PURCHASE_ID("purchase_id"),
        BACKEND_KEY("backend_key"),

        TITLE("title"),
        DESCRIPTION("description"),
        ANONYMOUS("anonymous"),
        CUSTOMER_CODE("customer_code"),
        VU_NAME("vu_name"),
        VU_ROLE("vu_role"),

        VALIDITY_BEGIN("validity_begin"),
        VALIDITY_END("validity_end"),

        DISPLAY_VALID_END("display_valid_end"),
        DISPLAY_TICKET_TEMPLATE_END("display_ticket_template_end"),

        VALID_DATETIME_STRING("valid_datetime_string"),

        HAS_TEMPLATE("has_template"),
        PURCHASE_DATETIME("purchase_datetime"),
        DISTRIBUTION_METHOD("distribution_method"),

        /**
         * Is not used anymore
         */
        @Deprecated
        AZTEC_CONTENT("aztec_content"),
        PARAMETERS("parameters");

        public String column;

        TicketMetaColumn(String column) {
            this.column = column;
        }

        public String getColumn() {
            return column;
        }

    }

}
