/*
 * Persists Ticket objects as rows of the "ticket" table keyed by ticket_id, and gives the base
 * store the row mapping, key column and table name. The other methods run directly on the
 * inherited database and identify a ticket by host, purchase id and backend key. deleteTemplates
 * groups several clearTemplate updates into one transaction. deleteAnonymousTickets filters
 * tickets through a subquery on the ticket_meta table. TicketColumn holds the ticket table's
 * column names used in the SQL.
 */
package de.rendavia.mticket.response;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;

import java.util.ArrayList;
import java.util.List;

public class TicketDao extends RecordStore{

    /**
     * Key column reported to the base store through getKeyColumn.
     */
    public static final String idColumn = TicketColumn.TICKET_ID.getColumn();

    public TicketDao(Context context, TicketDatabaseHelper dbHelper){
        super(context, dbHelper);
    }

    @Override
    protected ContentValues toContentValues(Object object){
            // The object must be a Ticket; any other type fails here with ClassCastException.
            Ticket ticket = (Ticket) object;

            ContentValues contentValues = new ContentValues();
            contentValues.put(TicketColumn.TICKET_ID.getColumn(), ticket.getTicketId());
            contentValues.put(TicketColumn.HOST.getColumn(), ticket.getHost());
            contentValues.put(TicketColumn.PURCHASE_ID.getColumn(), ticket.getPurchaseId());
            contentValues.put(TicketColumn.BACKEND_KEY.getColumn(), ticket.getBackendKey());
            contentValues.put(TicketColumn.META.getColumn(), ticket.getMeta());
            contentValues.put(TicketColumn.META_SIGNATURE.getColumn(), ticket.getMetaSignature());
            contentValues.put(TicketColumn.TEMPLATE.getColumn(), ticket.getTemplate());
            contentValues.put(TicketColumn.TEMPLATE_SIGNATURE.getColumn(), ticket.getTemplateSignature());
            contentValues.put(TicketColumn.CERTIFICATE.getColumn(), ticket.getCertificate());
            contentValues.put(TicketColumn.AZTEC_CONTENT.getColumn(), ticket.getAztecContent());

            return contentValues;
    }

    @Override
    protected String getKeyColumn() {
        return idColumn;
    }

    @Override
    protected String getTableName(){
        return "ticket";
    }

    /**
     * Empties the template columns of the tickets that belong to the given metas
     * @param metaList the list of metas that belongs to the templates which have to be deleted
     * @return Number of deleted templates
     */
    public int deleteTemplates(List<TicketMeta> metaList) {

        // A null list clears nothing and opens no transaction.
        if (metaList == null){
            return 0;
        }

        int deletedTemplates = 0;

        // All clears share one transaction. If any update throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every clear made in the loop; the exception is
        // only logged, not rethrown.
        database.beginTransaction();
        try {
            for (TicketMeta meta: metaList){
                // A meta's ticket id is stored in the purchase_id column (see TicketMetaDao), so
                // it is passed here as the purchase id.
                deletedTemplates += clearTemplate(meta.getHost(), meta.getTicketId(), meta.getBackendKey());
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogCat.e("e0", e.getClass().getSimpleName() + " in deleteTemplates(List<BaseTicketMeta>): " + e.getMessage());
        } finally {
            database.endTransaction();
        }

        return deletedTemplates;
    }


    public Ticket getTicket(String host, String purchaseId, String backendKey) {

        String selection =  TicketColumn.HOST.getColumn() + " = ? AND " +
                            TicketColumn.PURCHASE_ID.getColumn() + " = ? AND " +
                            TicketColumn.BACKEND_KEY.getColumn() + " = ?";
        String[] selectionArgs = {host, purchaseId, backendKey};

        Ticket mTicket = null;
        Ticket foundTicket;
        Cursor ticketCursor = database.query("ticket",null, selection,selectionArgs,null,null,null);
        // When several rows match, each iteration overwrites mTicket, so the last row the cursor
        // returns wins; with no match the method returns null.
        while (ticketCursor.moveToNext()){
            foundTicket = new Ticket();

            foundTicket.setTicketId(ticketCursor.getString(ticketCursor.getColumnIndex(TicketColumn.TICKET_ID.getColumn())));
            foundTicket.setHost(ticketCursor.getString(ticketCursor.getColumnIndex(TicketColumn.HOST.getColumn())));
            foundTicket.setPurchaseId(ticketCursor.getString(ticketCursor.getColumnIndex(TicketColumn.PURCHASE_ID.getColumn())));
            foundTicket.setBackendKey(ticketCursor.getString(ticketCursor.getColumnIndex(TicketColumn.BACKEND_KEY.getColumn())));
            foundTicket.setMeta(ticketCursor.getString(ticketCursor.getColumnIndex(TicketColumn.META.getColumn())));
            foundTicket.setMetaSignature(ticketCursor.getString(ticketCursor.getColumnIndex(TicketColumn.META_SIGNATURE.getColumn())));
            foundTicket.setTemplate(ticketCursor.getString(ticketCursor.getColumnIndex(TicketColumn.TEMPLATE.getColumn())));
            foundTicket.setTemplateSignature(ticketCursor.getString(ticketCursor.getColumnIndex(TicketColumn.TEMPLATE_SIGNATURE.getColumn())));
            foundTicket.setCertificate(ticketCursor.getString(ticketCursor.getColumnIndex(TicketColumn.CERTIFICATE.getColumn())));
            foundTicket.setAztecContent(ticketCursor.getString(ticketCursor.getColumnIndex(TicketColumn.AZTEC_CONTENT.getColumn())));

            mTicket = foundTicket;
        }

        ticketCursor.close();
        return mTicket;
    }

    public int deleteAnonymousTickets() {
        // Deletes every ticket whose purchase id does not appear among ticket_meta rows with
        // anonymous = 1, so only tickets linked to an anonymous meta are kept. Returns the number
        // of deleted rows.
        String whereClause = TicketColumn.PURCHASE_ID.getColumn() + " NOT IN (" + "SELECT "
                                + TicketMetaDao.TicketMetaColumn.PURCHASE_ID + " FROM ticket_meta"
                                + " WHERE " + TicketMetaDao.TicketMetaColumn.ANONYMOUS + " = 1)";
        return database.delete("ticket", whereClause, null);
    }

    public int deleteTickets(String host, List<String> ticketIds, String backendKey) {
        // A null or empty id list deletes nothing and returns 0 without touching the database.
        if (ticketIds != null && ticketIds.size() > 0) {

            List<String> whereArgs = new ArrayList<>(ticketIds.size() + 1);

            // The argument order must match the placeholders: host, then backend key, then one
            // purchase id per OR term.
            whereArgs.add(host);
            whereArgs.add(backendKey);
            whereArgs.addAll(ticketIds);

            StringBuilder whereClauseBuilder = new StringBuilder();
            whereClauseBuilder.append(TicketColumn.HOST.getColumn() + " = ? AND " + TicketColumn.BACKEND_KEY.getColumn() + " = ? AND (");
            // Example: ids [a, b] give "host = ? AND backend_key = ? AND (purchase_id = ? OR
            // purchase_id = ? )" with args [host, key, a, b]. The ids are matched against
            // purchase_id, not ticket_id.
            for (int i = 0; i < ticketIds.size(); i++) {
                if (i == 0) {
                    whereClauseBuilder.append( TicketColumn.PURCHASE_ID.getColumn() + " = ?");
                } else {
                    whereClauseBuilder.append(StringBuilders.fromString(" OR ").append(TicketColumn.PURCHASE_ID.getColumn()).append(" = ? ").toString());
                }
            }
            whereClauseBuilder.append(")");

            LogCat.v("de.rendavia.mticket.response.e0", "Delete Query: " + whereClauseBuilder.toString());
            LogCat.v("de.rendavia.mticket.response.e0", "Where Args: ");
            for (String whereArg : whereArgs) {
                LogCat.v("de.rendavia.mticket.response.e0", whereArg);
            }

            // Returns the number of rows removed.
            return database.delete("ticket", whereClauseBuilder.toString(), whereArgs.toArray(new String[whereArgs.size()]));
        }
        return 0;
    }

    /**
     * Clears template and template signature of the matching ticket.
     * @return Number of updated rows
     */
    public int clearTemplate(String host, String purchaseId, String backendKey) {
        // Without a purchase id no row is updated and 0 is returned.
        if (purchaseId == null){
            return 0;
        }
        ContentValues contentValues = new ContentValues();
        // putNull writes SQL NULL into both columns rather than an empty string.
        contentValues.putNull(TicketColumn.TEMPLATE.getColumn());
        contentValues.putNull(TicketColumn.TEMPLATE_SIGNATURE.getColumn());

        String where = TicketColumn.HOST.getColumn() + " = ? AND " +
                       TicketColumn.BACKEND_KEY.getColumn() + " = ? AND " +
                       TicketColumn.PURCHASE_ID.getColumn() + " = ?";

        // Bound in the order host, backend key, purchase id to match this where clause, which
        // differs from the order used in getTicket.
        String [] whereArgs = {host, backendKey, purchaseId};

        return database.update("ticket", contentValues, where.toString(), whereArgs);
    }

    /**
     * Clears the aztec content of the matching ticket.
     */
    public void clearAztecContent(String host, String purchaseId, String backendKey) {
        // Every matching row is updated, and the count returned by update is discarded.
        ContentValues contentValues = new ContentValues();
        contentValues.putNull(TicketColumn.AZTEC_CONTENT.getColumn());

        String selection =  TicketColumn.HOST.getColumn() + " = ? AND " +
                            TicketColumn.PURCHASE_ID.getColumn() + " = ? AND " +
                            TicketColumn.BACKEND_KEY.getColumn() + " = ?";
        String[] selectionArgs = {host, purchaseId, backendKey};

        database.update("ticket", contentValues, selection, selectionArgs);
    }

    /**
     * Column names of the ticket table; getColumn supplies them to the selections, where clauses
     * and ContentValues keys in this class.
     */
    public enum TicketColumn {
        TICKET_ID("ticket_id"),
        HOST("host"),
        PURCHASE_ID("purchase_id"),
        BACKEND_KEY("backend_key"),
        META("meta"),
        META_SIGNATURE("meta_signature"),
        TEMPLATE("template"),
        TEMPLATE_SIGNATURE("template_signature"),
        CERTIFICATE("certificate"),
        AZTEC_CONTENT("aztec_content");

        public String column;

        TicketColumn(String column){
            this.column = column;
        }

        public String getColumn(){
            return column;
        }

    }

}
