/*
 * Writes downloaded tickets and their metas to the local database, and removes stored templates.
 * storeTickets walks a map keyed by purchase id. For each entry it stamps the ticket with the
 * host, the key and the active backend, and saves the ticket. It then saves the ticket's meta with
 * a flag telling whether a template came along, and sends a download confirmation log for each
 * ticket that has a template. deleteTemplates clears the template columns in the ticket table,
 * then resaves the metas with that flag turned off.
 */
package de.rendavia.mticket.response;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.TicketLogs;
import de.rendavia.mobileshop.ticketkauf.mticket.model.KeyValueParam;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

public class TicketStorageHelper {
    public static void storeTickets(Context context, String host, Map<String, Ticket> tickets) {

        // A null map stores nothing.
        if (tickets != null) {
            TicketDao ticketDao = new TicketDao(context, TicketDatabaseHelper.getInstance(context));
            TicketMetaDao ticketMetaDao = new TicketMetaDao(context, TicketDatabaseHelper.getInstance(context));
            // Read once, so every entry of this call gets the same backend key.
            String activeBackendKey = BackendRegistry.getActiveBackend().getBackendId();

            for (Map.Entry<String, Ticket> entry : tickets.entrySet()) {
                try {


                    Ticket ticket = entry.getValue();
                    ticket.setHost(host);
                    ticket.setPurchaseId(entry.getKey());
                    ticket.setBackendKey(activeBackendKey);
                    // The ticket row is saved before its meta, and both saves happen before the
                    // confirmation log is sent.
                    ticketDao.save(ticket);

                    TicketMeta meta = ticket.getMetaObject();
                    TicketTemplate template = ticket.getTemplateObject();
                    boolean hasTemplate = template != null;

                    if (meta != null) {
                        meta.setHost(host);
                        meta.setBackendKey(activeBackendKey);
                        meta.setTemplate(hasTemplate);
                        LogCat.v("f0", "meta: " + meta.toString());
                        ticketMetaDao.save(meta);
                    }

                    if (hasTemplate) {
                        logDownloadConfirm(context, host, template);
                    }

                } catch (RuntimeException ex) {
                    // Any runtime failure for an entry, including a null map value, becomes a
                    // display failure log with the full stack trace, which is sent and then
                    // rethrown. This stops the loop, while entries saved earlier stay stored.
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    ex.printStackTrace(pw);
                    pw.flush();

                    LogMessage logMessage = TicketLogs.createDisplayFailureLog(entry.getKey(),
                            ex.getClass().getSimpleName() + " in TicketStorageHelper.storeTickets(). " +
                                    "Message: " + ex.getMessage() + " StackTrace: " + sw.toString());
                    TicketLogs.sendLog(context, logMessage);

                    throw ex;
                }
            }
        }
    }

    private static void logDownloadConfirm(Context context, String host, TicketTemplate template) {
        LogMessage logMessage = new LogMessage();
        logMessage.setHost(host);
        logMessage.setMessageCode("ticket_download_confirm");
        logMessage.setMessage("Ticket " + template.getPurchaseId() + " wurde erfolgreich heruntergeladen.");
        logMessage.addParam(new KeyValueParam("ticket_id", template.getPurchaseId()));
        logMessage.addDeviceInfo();

        TicketLogs.sendLog(context, logMessage);
    }



    public static void deleteTemplates(Context context, List<TicketMeta> metaList) {

        // A null list returns before any database access.
        if (metaList == null) {
            return;
        }

        TicketDao ticketDao = new TicketDao(context, TicketDatabaseHelper.getInstance(context));
        ticketDao.deleteTemplates(metaList);

        // The in-memory flags are cleared after the database update, so the following saveAll
        // writes has_template = 0 for each meta.
        for (TicketMeta meta : metaList) {
            LogCat.v("de.rendavia.mticket.response.f0", StringBuilders.fromString("Deleting TicketTemplate of TicketId ").append(meta.getTicketId()).toString());
            meta.setTemplate(false);
        }

        TicketMetaDao ticketMetaDao = new TicketMetaDao(context, TicketDatabaseHelper.getInstance(context));
        ticketMetaDao.saveAll(metaList);
    }

}
