package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.common.UiUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderAnimationParamsLinear;

/**
 * Moves the drawable across the view horizontally or vertically; in "repeat_mirrored" mode it
 * flips the image on each repeat.
 */
public class LinearAnimationView extends AnimationView implements Animation.AnimationListener {

    private static final String TAG = LinearAnimationView.class.getSimpleName();

    private Drawable originalDrawable;

    private Drawable mirroredDrawable;

    private boolean showMirrored = true;

    public LinearAnimationView(Context context) {
        super(context);
    }

    public void setupLinear(TicketHeaderAnimationParamsLinear params, Drawable drawable) {
        // set animation params
        super.setParams(params);

        // set drawable
        super.setDrawable(drawable);

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LogCat.v(TAG, " onAnimationEnd");

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Mirroring works with the REVERSE repeat mode set in applyAnimationParams, so the image
        // faces the way it is moving.
        if (getLinearParams().getMode().equals("repeat_mirrored")) {
            LogCat.v(TAG, " onAnimationRepeat mirroring now");

            // Both bitmaps are built on the first repeat only and then swapped back and forth.
            if (originalDrawable == null && mirroredDrawable == null) {
                originalDrawable = getDrawable();

                Drawable drawable = getDrawable();
                Bitmap originalBitmap;
                if (drawable instanceof BitmapDrawable) {
                    originalBitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    // Non-bitmap drawables are drawn into a bitmap of their intrinsic size, which
                    // must be above 0.
                    originalBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                            .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(originalBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }

                Matrix matrix = new Matrix();

                if (getLinearParams().getDirection().equals("horizontal")) {
                    matrix.preScale(-1.0f, 1.0f);
                } else {
                    matrix.preScale(1.0f, -1.0f);
                }

                Bitmap mirroredBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap
                        .getWidth(), originalBitmap.getHeight(), matrix, false);
                mirroredDrawable = new BitmapDrawable(getResources(), mirroredBitmap);
            }

            // showMirrored starts true, so the first repeat switches to the mirrored image.
            showMirrored = !showMirrored;

            if (showMirrored) {
                setDrawable(originalDrawable);
            } else {
                setDrawable(mirroredDrawable);
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LogCat.v(TAG, " onAnimationStart");

    }

    /**
     * get assigned parameter.
     *
     * @return assigned TicketHeaderAnimationParamsLinear object
     */
    public TicketHeaderAnimationParamsLinear getLinearParams() {
        return (TicketHeaderAnimationParamsLinear) super.getParams();
    }

    /**
     * @param target Apply animation Params to target animation
     */
    @Override
    protected void applyAnimationParams(Animation target) {
        super.applyAnimationParams(target);
        LogCat.v(TAG, "applyAnimationParams");
        // Any mode other than "repeat", including "repeat_mirrored", plays back and forth.
        if (getLinearParams().getMode().equals("repeat")) {
            target.setRepeatMode(Animation.RESTART);
        } else {
            target.setRepeatMode(Animation.REVERSE);
        }
        // The listener is needed to receive onAnimationRepeat for mirroring.
        target.setAnimationListener(this);

    }

    /**
     * @return The animation object to use
     */
    @Override
    public Animation createAnimation() {
        LogCat.v(TAG, "createAnimation()");
        LogCat.v(TAG, "scaleDrawable()");

        // determine size of current drawable
        Drawable drawable = getImageView().getDrawable();
        if (drawable != null) {
            // determine size ratio of current drawable. ratio = w/h
            float sizeRatioWH = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();

            int width = 0;
            int height = 0;
            // if image direction is horizontal, use the view's height as image height
            if (getLinearParams().getDirection().equals("horizontal")) {
                // use height as new image height:
                height = getHeight();
                // width=height*ratio
                width = (int) (height * sizeRatioWH);
            } else {
                // use the view's width as new image width:

                width = getWidth();

                // height = width / ratio
                height = (int) (width / sizeRatioWH);
            }
            if (width > 0 && height > 0) {

                // scale image according to the given height
                LogCat.v(TAG, "scaleDrawable() new Size: " + width + " x " + height + " Pixel (WxH)");

                // Bitmap drawables are scaled; other drawables are drawn into a bitmap of the new size.
                Bitmap scaledBitmap;
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                } else {
                    scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(scaledBitmap);
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(canvas);
                }
                setDrawable(new BitmapDrawable(getResources(), scaledBitmap));
            }
        }// end if-drawable
        float screenSize = getSize(getRootView());
        float spriteSize = 0;
        drawable = getImageView().getDrawable();
        if (drawable == null) {
            spriteSize = 0;
        } else if (getLinearParams().getDirection().equals("horizontal")) {
            spriteSize = drawable.getIntrinsicWidth();
        } else {
            spriteSize = drawable.getIntrinsicHeight();
        }
        // The start sits one sprite length before the edge, e.g. sprite 50 in a 500 px view gives
        // -0.1, so the sprite enters from off screen.
        float fromX = -(spriteSize / screenSize);

        Animation animation;

        // create animation for horizontal direction
        if (getLinearParams().getDirection().equals("horizontal")) {
            // create animation for horizontal right to left movement
            if (getLinearParams().isSwitched()) {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
            }// create animation for horizontal left to right movement
            else {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
            }
        }// create animation for vertical direction
        else {
            // create animation for vertical bottom to top movement
            if (getLinearParams().isSwitched()) {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, fromX);
            }// create animation for vertical top to bottom movement
            else {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, 1f);
            }
        }// end vertical

        return animation;
    }

    /**
     * @return animation duration in milliseconds.
     */
    @Override
    protected long getAnimationDuration() {

        // get the root view dimension (size of root view)
        float distance = getSize(getRootView());

        // convert speed from dip to pixel size
        float speed = UiUtils.dpToPx(getLinearParams().getSpeed(), getContext());

        // distance / speed = duration
        // Now calculate total time of the animation by dividing distance by
        // speed
        LogCat.v(TAG, "getAnimationDuration() distance: " + distance + " Pixel   =>" + " dip: ");
        // For example, 600 px at 120 px/s gives 5 s, or 5000 ms; a speed of 0 gives an infinite
        // value that the int cast turns into its maximum.
        float dif = distance / speed;
        LogCat.v(TAG, "getAnimationDuration() dif: " + dif);

        // Now we multiply dif with 1000 in order to get duration by milliseconds
        int duration = (int) (dif * 1000);

        LogCat.v(TAG, "getAnimationDuration() calculated Duration: " + duration);
        return duration;
    }

    /**
     * The sliding axis decides whether the width or the height counts.
     */
    private int getSize(View view) {
        return getLinearParams().getDirection().equals("horizontal") ? view.getWidth() : view.getHeight();

    }

}
