/*
 * Turns raw touches on a page WebView into clicks for the adapter's clickListener. A press starts
 * on DOWN and is dropped on CANCEL or once the finger moves farther than the adapter's touchSlop;
 * UP fires the listener if the press is still active. onTouch always returns false, so the WebView
 * still handles every event itself, such as scrolling.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Forwards a tap on the web view to the adapter's click listener, unless the finger moved further than the touch slop.
 */
class TouchClickListener implements View.OnTouchListener {
    final TicketPagerAdapter owner;
    final WebView webView;
    float downX;
    float downY;
    boolean pressed;

    TouchClickListener(final TicketPagerAdapter owner, final WebView webView) {
        this.owner = owner;
        this.webView = webView;
        this.downX = 0;
        this.downY = 0;
        this.pressed = false;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed && owner.clickListener != null) {
                    owner.clickListener.onClick(webView);
                }
                pressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured in a straight line from the down point, e.g. with a slop of
                // 20 px, a move of 12 right and 16 down is exactly 20 and still counts as a tap.
                if (pressed && Math.hypot(downX - motionEvent.getX(), downY - motionEvent.getY()) > owner.touchSlop) {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
        }
        return false;
    }
}
