/*
 * Counts down to a fixed end time: each refresh stores endMillis minus now, and CountView formats
 * that value with the label chosen for it.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCountDown;

public class CountDownView extends CountView {

    private long remainingMillis = -1;
    private long endMillis;


    public CountDownView(Context context, TicketHeaderContentCountDown content, long endMillis) {
        super(context, content);
        this.endMillis = endMillis;
    }

    @Override
    protected String formatText() {
        return formatTime(getCurrentLabel(), remainingMillis);
    }

    @Override
    protected long getRemainingMillis() {
        return remainingMillis;
    }

    @Override
    protected void updateValue() {
        remainingMillis = endMillis - System.currentTimeMillis();
    }

    @Override
    protected boolean isFinished() {
        // Checked against the clock rather than remainingMillis, so the ticker stops on the first
        // tick at or after endMillis.
        return endMillis <= System.currentTimeMillis();
    }


}
