package de.rendavia.mobileshop.ticketmanager.ticket;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.UiUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.common.TicketLogs;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeader;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderCompilation;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentAnalogClock;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentColor;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentImage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentInheritance;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentText;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;
import de.rendavia.mticket.response.StringBuilders;
import de.rendavia.mticket.response.UiResources;
import de.rentero.mobileshop.ticketmanager.R;

/**
 * {@link TicketHeaderProvider} provides the default header style and picks the header style for the
 * ticket's current state.
 */
public class TicketHeaderProvider {

    private Context context;
    private TicketMeta ticketMeta;
    private TicketTemplate ticketTemplate;

    public TicketHeaderProvider(final Context context, final TicketMeta ticketMeta, final TicketTemplate ticketTemplate) {
        this.context = context;
        this.ticketMeta = ticketMeta;
        this.ticketTemplate = ticketTemplate;
    }

    /**
     * Merges two header settings on the same type. Old contents will be overwritten by new contents of the same position,
     * unless the new content is an inheritance marker.
     *
     * @param oldCompilation oldCompilation
     * @param newCompilation newCompilation
     * @return merged edition
     */
    private static TicketHeaderCompilation mergeCompilations(final TicketHeaderCompilation oldCompilation,
                                                             final TicketHeaderCompilation newCompilation) {
        // Each slot is taken from the new compilation unless it holds an inheritance marker, in
        // which case the old slot is kept. A null slot in the new compilation is not a marker, so
        // it overwrites the old value; the future style relies on this to remove the clock.
        final TicketHeaderCompilation ticketHeaderCompilation = new TicketHeaderCompilation();

        // If only the old compilation exists it is returned as is. If the old one is null, the
        // result is an empty compilation, even when a new one was given.
        if (oldCompilation != null && newCompilation != null) {

            if (!(newCompilation.getBackground() instanceof TicketHeaderContentInheritance)
            ) {
                ticketHeaderCompilation.setBackground(newCompilation.getBackground());
            } else {
                ticketHeaderCompilation.setBackground(oldCompilation.getBackground());
            }

            if (!(newCompilation.getLeft() instanceof TicketHeaderContentInheritance)
            ) {
                ticketHeaderCompilation.setLeft(newCompilation.getLeft());
            } else {
                ticketHeaderCompilation.setLeft(oldCompilation.getLeft());
            }

            if (!(newCompilation.getTop() instanceof TicketHeaderContentInheritance)
            ) {
                ticketHeaderCompilation.setTop(newCompilation.getTop());
            } else {
                ticketHeaderCompilation.setTop(oldCompilation.getTop());
            }

            if (!(newCompilation.getBottom() instanceof TicketHeaderContentInheritance)
            ) {
                ticketHeaderCompilation.setBottom(newCompilation.getBottom());
            } else {
                ticketHeaderCompilation.setBottom(oldCompilation.getBottom());
            }

            if (!(newCompilation.getRight() instanceof TicketHeaderContentInheritance)
            ) {
                ticketHeaderCompilation.setRight(newCompilation.getRight());
            } else {
                ticketHeaderCompilation.setRight(oldCompilation.getRight());
            }
        } else if (oldCompilation != null) {
            return oldCompilation;
        }

        return ticketHeaderCompilation;
    }

    /**
     * Returns the header style for the ticket's current state.
     * The global style is merged with the warn or valid style for valid tickets,
     * with the future style for future tickets and with the invalid style for expired tickets.
     * If the template has no usable header, a fallback header is built.
     *
     * @return header style for current timing
     */
    public TicketHeaderCompilation getHeaderCompilation() {
        // Get header of current template
        TicketHeader ticketHeader;

        // A header that is present but empty counts as missing and leads to the same fallback as a
        // null header.
        if (ticketTemplate != null && ticketTemplate.getContent() != null &&
                ticketTemplate.getContent().getHeader() != null && !ticketTemplate.getContent().getHeader().isEmpty()) {
            ticketHeader = ticketTemplate.getContent().getHeader();
        } else {
            // No usable header in the template: log it and build a fallback header
            String message = StringBuilders.fromString("TicketHeader for Ticket ")
                    .append(ticketMeta.getTicketId())
                    .append(" is null or empty. Using fallback header")
                    .toString();
            // The failure is written to the local log and also sent as a display-failure log
            // entry, so every fallback shows up in both places.
            LogCat.e("de.rendavia.mobileshop.ticketmanager.ticket.a", "getTicketHeader(): " + message);
            LogMessage logMessage = TicketLogs.createDisplayFailureLog(ticketMeta.getTicketId(), message);
            TicketLogs.sendLog(context, logMessage);

            ticketHeader = new TicketHeader();

            // The fallback colors come from the current theme's action bar attributes, so the
            // header matches the surrounding action bar.
            final String actionbarBackground = resolveAttr(R.attr.rentero_actionbar_background);
            final String actionbarText = resolveAttr(R.attr.rentero_actionbar_text);

            // Global style: action bar colors, title on top, description at the bottom
            final TicketHeaderCompilation headerCompilation = new TicketHeaderCompilation();
            final TicketHeaderContentColor background = new TicketHeaderContentColor();
            background.setColor(actionbarBackground);
            headerCompilation.setBackground(background);

            final TicketHeaderContentText top = new TicketHeaderContentText();
            top.setText(ticketMeta.getTitle());
            top.setColor(actionbarText);
            // The title is shown larger and bold (19) than the italic description (16).
            top.setSize(19);
            top.setBold(true);
            headerCompilation.setTop(top);

            final TicketHeaderContentText bottom = new TicketHeaderContentText();
            bottom.setText(ticketMeta.getDescription());
            bottom.setColor(actionbarText);
            bottom.setSize(16);
            bottom.setBold(false);
            bottom.setItalic(true);
            headerCompilation.setBottom(bottom);

            // White analog clock on the right
            final TicketHeaderContentAnalogClock right = new TicketHeaderContentAnalogClock();
            right.setColor("#FFFFFF");
            headerCompilation.setRight(right);

            // Add logo if existent
            if (ticketTemplate != null && ticketTemplate.getContent() != null) {
                // This needs the template content to be non-null, so both the template and its
                // content are checked here.
                if (ticketTemplate.getContent().getImages().containsKey("logo")) {
                    final TicketHeaderContentImage headerContentImage = new TicketHeaderContentImage();
                    headerContentImage.setKey("logo");
                    headerCompilation.setLeft(headerContentImage);
                }
            }

            // The warn and future compilations below set only the right slot. Their other slots
            // hold inheritance markers, so at merge time the global values are kept.
            ticketHeader.setGlobal(headerCompilation);

            // Red clock for warn
            final TicketHeaderCompilation warn = new TicketHeaderCompilation();
            final TicketHeaderContentAnalogClock warnClock = new TicketHeaderContentAnalogClock();
            warnClock.setColor("#FF0000");
            warn.setRight(warnClock);
            warn.setBackground(new TicketHeaderContentInheritance());
            warn.setLeft(new TicketHeaderContentInheritance());
            warn.setTop(new TicketHeaderContentInheritance());
            warn.setBottom(new TicketHeaderContentInheritance());
            ticketHeader.setWarn(warn);

            // No clock on future tickets
            final TicketHeaderCompilation future = new TicketHeaderCompilation();
            // Setting the slot to null makes the merge replace the global clock with null, which
            // removes it from future tickets.
            future.setRight(null);
            future.setBackground(new TicketHeaderContentInheritance());
            future.setLeft(new TicketHeaderContentInheritance());
            future.setTop(new TicketHeaderContentInheritance());
            future.setBottom(new TicketHeaderContentInheritance());
            ticketHeader.setFuture(future);

        }

        // Validity is checked first, so if a ticket counts as both valid and future or expired,
        // the valid or warn style is used. If no state matches, the global style is returned
        // without merging.
        TicketHeaderCompilation mergedHeaderStyle = ticketHeader.getGlobal();

        if (ticketMeta.isValid(context)) {
            // Merge styles of global and valid-element or warn-element
            if (ticketMeta.isWarn(context, ticketHeader.getWarnTime())) {
                mergedHeaderStyle = mergeCompilations(mergedHeaderStyle, ticketHeader.getWarn());
            } else {
                mergedHeaderStyle = mergeCompilations(mergedHeaderStyle, ticketHeader.getValid());
            }

        } else if (ticketMeta.isFuture(context)) {
            mergedHeaderStyle = mergeCompilations(mergedHeaderStyle, ticketHeader.getFuture());
        } else if (ticketMeta.isExpired(context)) {
            mergedHeaderStyle = mergeCompilations(mergedHeaderStyle, ticketHeader.getInvalid());
        }

        return mergedHeaderStyle;
    }

    /**
     * The theme color is turned into a string color value by UiUtils.
     */
    private String resolveAttr(int attr) {
        return UiUtils.formatColor(UiResources.getThemeColor(context, attr));
    }
}
