/*
 * Builds ticket display-failure log messages and hands them to a lazily created LogMessageDao for
 * saving.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.model.KeyValueParam;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mticket.response.LogMessageDao;
import de.rendavia.mticket.response.TicketDatabaseHelper;

public class TicketLogs {

    /**
     * Created on the first sendLog call from that call's context and reused for all later calls.
     */
    private static LogMessageDao logSender;

    /** Creates a log message for a ticket that could not be displayed. */
    public static LogMessage createDisplayFailureLog(final String ticketId, final String message) {
        final LogMessage log = new LogMessage();
        log.setMessageCode("ticket_display_failure");
        log.setMessage(message);
        log.addParam(new KeyValueParam("ticket_id", ticketId));
        // Adds device details after the ticket_id parameter, so every display-failure log carries
        // both.
        log.addDeviceInfo();
        return log;
    }

    public static void sendLog(final Context context, final LogMessage log) {

        // The unsynchronized null check means two threads calling at the same time could each
        // create a DAO.
        if (logSender == null) {
            logSender = new LogMessageDao(context, TicketDatabaseHelper.getInstance(context));
        }

        logSender.save(log);
    }
}
