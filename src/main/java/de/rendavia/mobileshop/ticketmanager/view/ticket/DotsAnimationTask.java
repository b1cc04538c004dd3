/*
 * Draws one frame of a row of dots each time the timer fires, then moves the highlight to the next
 * dot. The timer thread only posts the work to the UI thread, where a fresh bitmap is painted from
 * the dot settings and set on the view. The view's currentDot field is state shared with
 * SecurityDotsView: it is read to choose the highlighted dot and then advanced in place, wrapping
 * at either end.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import de.rendavia.mobileshop.ticketkauf.mticket.common.UiUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentSecurityDots;

import java.util.TimerTask;

class DotsAnimationTask extends TimerTask {

    final SecurityDotsView view;

    final Context context;

    final TicketHeaderContentSecurityDots dots;

    final int dotSize;

    DotsAnimationTask(SecurityDotsView view, Context context, TicketHeaderContentSecurityDots dots, int dotSize) {
        this.view = view;
        this.context = context;
        this.dots = dots;
        this.dotSize = dotSize;
    }

    @Override
    public void run() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final SecurityDotsView innerView = view;
                final TicketHeaderContentSecurityDots dots = DotsAnimationTask.this.dots;
                final int dotSize = DotsAnimationTask.this.dotSize;

                final int currentDot = innerView.currentDot;
                final int size = UiUtils.dpToPx(dotSize, innerView.getContext());
                final int distance = UiUtils.dpToPx(dots.getDistance(), innerView.getContext());
                final int radiusDefault = UiUtils.dpToPx(dots.getSizeDefault(), innerView.getContext());
                final int radiusActive = UiUtils.dpToPx(dots.getSizeActive(), innerView.getContext());
                // The width leaves one extra distance of room. For example, with 3 dots at a 20px
                // distance the bitmap is 80px wide, and the dots sit at x = 10, 30 and 50.
                final Bitmap imageBitmap = Bitmap.createBitmap(distance * (dots.getCount() + 1), size, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(imageBitmap);
                final Paint paint = new Paint();
                // dots are centred at half steps of the dot distance, vertically in the middle
                long x = 0;
                int y = 0;
                for (int i=1; i <= dots.getCount(); i++) {
                    if (i == currentDot) {
                        paint.setColor(UiUtils.parseColor(dots.getColorActive()));
                        paint.setAntiAlias(true);
                        // Each dot is centred at (i - 0.5) * distance. With i = 2 and distance 20,
                        // x is 30.
                        x = Math.round((i - 0.5) * distance);
                        y = size / 2;
                        // Half of the active size is passed as the radius, so the dp value acts as
                        // a diameter. The int division drops an odd pixel.
                        canvas.drawCircle(x, y, radiusActive / 2, paint);
                    } else {
                        paint.setColor(UiUtils.parseColor(dots.getColorDefault()));
                        paint.setAntiAlias(true);
                        x = Math.round((i - 0.5) * distance);
                        y = size / 2;
                        canvas.drawCircle(x, y, radiusDefault / 2, paint);
                    }
                }

                // A new bitmap is allocated on every tick.
                innerView.setImageBitmap(imageBitmap);

                // Counting runs down in reversed mode and up otherwise, wrapping at each end. With
                // 3 dots, forward gives 1,2,3,1 and reversed gives 3,2,1,3.
                if (dots.isDirectionReversed()) {
                    if (innerView.currentDot > 1) {
                        innerView.currentDot--;
                    } else {
                        innerView.currentDot = dots.getCount();
                    }
                } else {
                    if (dots.getCount() > innerView.currentDot) {
                        innerView.currentDot++;
                    } else {
                        innerView.currentDot = 1;
                    }
                }
            }
        });
    }

}
