/*
 * Spins a drawable endlessly about its centre, one full turn per cycle, with turn direction and
 * speed taken from the circular parameters; AnimationView asks for both when the animation first
 * starts.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsCircular;

public class CircularAnimationView extends AnimationView {

    public CircularAnimationView(Context context) {
        super(context);
    }

    /**
     * Must run before the animation starts, since createAnimation and getAnimationDuration cast
     * the stored params to the circular type.
     */
    public void setupCircular(TicketHeaderAnimationParamsCircular params, Drawable drawable) {
        // set animation params
        super.setParams(params);

        // set drawable
        super.setDrawable(drawable);

    }

    @Override
    protected long getAnimationDuration() {
        // get the assigned params
        TicketHeaderAnimationParamsCircular circularParams = (TicketHeaderAnimationParamsCircular) super.getParams();
        // Duration of one full turn in milliseconds, e.g. speed 100 gives 3.6 s; speed 0 gives the
        // largest possible duration.
        return Math.round(360 * 1000.0 / circularParams.getSpeed());
    }

    @Override
    public Animation createAnimation() {
        TicketHeaderAnimationParamsCircular circularParams = (TicketHeaderAnimationParamsCircular) super.getParams();

        // Switched params run from 360 to 0 degrees, the reverse turn; in both cases the pivot is
        // the middle of the parent.
        if (circularParams.isSwitched()) {
            return new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_PARENT, 0.5f, RotateAnimation.RELATIVE_TO_PARENT, 0.5f);
        } else {
            return new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_PARENT, 0.5f, RotateAnimation.RELATIVE_TO_PARENT, 0.5f);
        }
    }

}
