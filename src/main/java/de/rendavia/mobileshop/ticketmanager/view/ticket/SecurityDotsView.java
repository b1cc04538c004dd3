/*
 * Shows the animated security dots as an image view. The constructor picks the first dot to
 * highlight and starts a Timer that repaints through DotsAnimationTask. Detaching the view cancels
 * that timer.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentSecurityDots;

import java.util.Timer;

public class SecurityDotsView extends AppCompatImageView {

    /**
     * Scheduled timer.
     */
    private Timer timer;

    /**
     * Position of current dot.
     */
    int currentDot = 1;

    public SecurityDotsView(Context context, TicketHeaderContentSecurityDots dots, int size) {
        super(context);

        // Set initial current dot.
        if(dots.isDirectionReversed()) {
            // Reversed animation starts at the last dot, because DotsAnimationTask counts down
            // from there.
            currentDot = dots.getCount();
        }

        // Create timer.
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }

        timer = new Timer();
        // Runs right away, then every speed seconds. A speed of 0.5 gives 500 ms. Timer rejects a
        // period of zero or less.
        timer.schedule(new DotsAnimationTask(this, context, dots, size), 0, Math.round(dots.getSpeed() * 1000));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clean up timer.
        super.onDetachedFromWindow();
        // Nothing in this class schedules the timer again, so a view that is attached again later
        // stays still.
        if(timer != null) {
            timer.cancel();
            timer.purge();
        }

    }
}
