/*
 * Shows the time elapsed since a period start taken from the ticket meta or, when the content asks
 * for the warn time, a fixed blinking value of warnTime seconds.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;
import android.view.Gravity;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountUp;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;

public class CountUpView extends CountView {

    private long startMillis;
    private long elapsedMillis = -1;
    private long cycleMillis = -1;

    public CountUpView(Context context, TicketHeaderContentCountUp content, TicketTemplate template, TicketMeta ticketMeta) {
        super(context, content);
        // cycleMillis stays -1 unless warn time is used; that flag also selects the fixed value in
        // updateValue and enables centerText.
        if (content.getUseWarnTime()) {
            cycleMillis = template.getContent().getHeader().getWarnTime() * 1000;
            setBlink(true);
        }

        startMillis = ticketMeta.getCurrentPeriodBegin(getContext(), template.getContent().getHeader().getWarnTime(), true);
    }

    @Override
    protected String formatText() {
        return formatTime(getCurrentLabel(), elapsedMillis);
    }

    public void centerText() {
        if (cycleMillis > -1) {
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    protected long getRemainingMillis() {
        return elapsedMillis;
    }

    @Override
    protected void updateValue() {
        // For example, warn time 300 shows 300000 ms on every tick, which %m% renders as 5.
        if (cycleMillis > -1) {
            elapsedMillis = cycleMillis;
        } else {
            elapsedMillis = System.currentTimeMillis() - startMillis;
        }
    }

    @Override
    protected boolean isFinished() {
        // Never finishes, so CountView's ticker keeps running until the view is detached.
        return false;
    }


}
