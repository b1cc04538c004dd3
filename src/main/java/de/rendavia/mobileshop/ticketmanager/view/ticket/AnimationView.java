package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParams;
import de.rentero.mobileshop.ticketmanager.R;

/**
 * Base for an image that loops inside the header; subclasses supply the animation and its duration
 * in ms.
 */
public abstract class AnimationView extends LinearLayout {

    public static final String TAG = AnimationView.class.getSimpleName();

    /**
     * xml layout
     */
    private View rootLayout;

    /**
     * imageview for the animated drawable
     */
    private ImageView image;

    /**
     * animation properties
     */
    private Animation animation;

    /**
     * linear interpolator for animation
     */
    private final Interpolator interpolator = new LinearInterpolator();

    /**
     * animation parameters
     */
    private TicketHeaderAnimationParams params;
    /**
     * drawable shown in the imageview
     */
    private Drawable drawable;

    public AnimationView(Context context) {
        super(context);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        rootLayout = inflater.inflate(R.layout.night_rider_layout, this);
        image = (ImageView) rootLayout.findViewById(R.id.night_rider_img);

    }

    /**
     * @return assigned TicketHeaderAnimationParams object
     */
    public TicketHeaderAnimationParams getParams() {
        return params;
    }

    /**
     * @return assigned root view
     */
    @Override
    public View getRootView() {
        return rootLayout;
    }

    /**
     * Starting only after a non-zero size matters because subclasses compute distance and duration
     * from the view size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // start animation once the view has a size
        if (w > 0 && h > 0) {
            // Every size change posts another start, and startAnimation clears the running
            // animation first, so the restarts do not stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogCat.v(TAG, "Handler startAnimationView postDelayed");
                    startAnimation();
                }
            }, 200);

        }
    }

    /**
     * @param animation set the assigned animation
     */
    @Override
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * set params to given params.
     *
     * @param params the new params to set to this object
     */
    protected void setParams(TicketHeaderAnimationParams params) {
        this.params = params;
    }

    /**
     * @param drawable set assigned drawable
     */
    public void setDrawable(Drawable drawable) {
        // save the drawable
        this.drawable = drawable;
        // set the drawable to imageview
        image.setImageDrawable(drawable);
        // & hide the view
        image.setVisibility(INVISIBLE);
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    /**
     * @return assigned imageview
     */
    public ImageView getImageView() {
        return image;
    }

    /**
     * @param target Apply animation Params to target animation
     */
    protected void applyAnimationParams(Animation target) {
        if (target != null) {
            LogCat.v(TAG, "applyAnimationParams");
            // apply animation duration
            target.setDuration(getAnimationDuration());
            // set animation to repeat
            target.setRepeatCount(Animation.INFINITE);

            // set animation interpolator
            target.setInterpolator(interpolator);
        }
    }

    /**
     * start animation & make view visible
     */
    public void startAnimation() {
        LogCat.v(TAG, "startAnimationView");
        image.setVisibility(VISIBLE);
        image.clearAnimation();
        LogCat.v(TAG, "getViewAnimation()");
        // The animation is created once and then reused, so later changes to the params or the
        // drawable do not rebuild it.
        if (animation == null) {
            animation = createAnimation();
            applyAnimationParams(animation);
        }
        image.startAnimation(animation);
    }

    /**
     * @return The animation object to use
     */
    public abstract Animation createAnimation();

    /**
     * @return animation duration in milliseconds.
     */
    protected abstract long getAnimationDuration();
}
