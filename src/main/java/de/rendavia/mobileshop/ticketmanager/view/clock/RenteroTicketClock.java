/*
 * Draws a one-color analog clock: a ring plus hour and minute hands, read from the device's local
 * time at each draw. A runnable posted on attach invalidates the view and reposts itself every
 * 1000 ms. It is removed on detach, so the redraws stop once the view leaves the window.
 */
package de.rendavia.mobileshop.ticketmanager.view.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import android.view.View;

import java.util.Calendar;

/**
 * Analog clock in one color: a ring with hour and minute hands, redrawn every second while
 * attached.
 */
public class RenteroTicketClock extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reposts itself after each invalidate, so a single post keeps it ticking until
     * removeCallbacks drops it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, 1000);
        }
    };

    public RenteroTicketClock(Context context, int color) {
        super(context);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 90% of half the shorter side leaves room for the stroke. For example, 200x100 px gives a
        // radius of 45 and a stroke of 4.5.
        float radius = Math.min(cx, cy) * 0.9f;
        paint.setStrokeWidth(radius / 10);
        canvas.drawCircle(cx, cy, radius, paint);
        Calendar now = Calendar.getInstance();
        // Seconds add a fraction, so the hands move between whole minutes. At 3:30:30 minutes is
        // 30.5 and hours is about 3.508.
        float minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f;
        // Calendar.HOUR runs from 0 to 11, so hours / 12 stays below one full turn.
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        drawHand(canvas, cx, cy, hours / 12f, radius * 0.5f);
        drawHand(canvas, cx, cy, minutes / 60f, radius * 0.8f);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float turn, float length) {
        // turn is a fraction of a clockwise turn from 12 o'clock. Sine gives x, and minus cosine
        // gives y because screen y grows downward; 0.25 points to 3 o'clock.
        double angle = turn * 2 * Math.PI;
        canvas.drawLine(cx, cy, cx + (float) (Math.sin(angle) * length), cy - (float) (Math.cos(angle) * length), paint);
    }
}
