/*
 * Slides a gyroscope image sideways as the device tilts. The accelerometer listener stores the
 * latest X reading, and a single-thread scheduler fires every 30 ms after a 200 ms delay. Each
 * tick runs a GyroTask that turns that reading into a smoothed, clamped position in the
 * background; its onPostExecute then applies that position as the width of marginView. A global
 * layout listener sets the offset range once the layout and image have widths, and until then each
 * step returns false and nothing moves. Tracking starts in the constructor and whenever the window
 * becomes visible, and release() stops it when the window is hidden.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.rendavia.mobileshop.ticketmanager.view.Releasable;
import de.rentero.mobileshop.ticketmanager.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AcceleratorView extends FrameLayout implements SensorEventListener, Releasable {
    private float position;
    private int viewWidth;
    private int imageWidth;
    private ImageView gyroImage;
    private FrameLayout marginView;
    private View gyroLayout;
    private SensorManager sensorManager;
    private Sensor sensor;
    private ViewTreeObserver observer;
    /**
     * Latest accelerometer X value, negated, written by the sensor callback and read as the target
     * of each step.
     */
    private float sensorX;
    private ScheduledExecutorService scheduler;
    public ScheduledFuture<?> pollTask;
    /**
     * Set by release and cleared by startTracking; both the scheduled tick and GyroTask check it
     * before doing any work.
     */
    private boolean stopped;
    private LinearLayout parentLinear;
    private float previousPosition;
    private float velocity;
    private float lastVelocity;
    private float targetAngle;

    private float smoothing = 10f;    // divisor that smooths each step
    private float maxSpeed = 30f;      // maximum movement per step
    private float threshold = maxSpeed / 2;     // speed above which the sensor input is damped
    private float damping = 1f;       // factor applied to the sensor input above the threshold
    private int pollIntervalMs = 30;
    private long initialDelayMs = 200L;

    /**
     * Offset range filled in once the layout is measured: minOffset = GYRO_IMAGE_BORDER -
     * imageWidth and maxOffset = viewWidth - GYRO_IMAGE_BORDER; both are 0 until then.
     */
    private int minOffset;
    private int maxOffset;
    private Drawable gyroDrawable;

    private static final int GYRO_IMAGE_BORDER = 50;

    public AcceleratorView(final Context context, Drawable gyroDrawable) {
        super(context);
        this.gyroDrawable = gyroDrawable;
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // startTracking cancels any earlier poll task and scheduler before creating new ones, so
        // calling it again from onWindowVisibilityChanged replaces the poll rather than adding a
        // second one.
        startTracking();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only X is kept, and its sign is flipped before it feeds targetAngle, so a positive
            // raw reading moves the image toward minOffset.
            sensorX = -event.values[0];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startTracking();
        } else {
            release();
        }
    }

    private void startTracking() {
        // Inflate the layout
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root would add the layout again on every call, and the
        // constructor and the visibility change can both reach this, so it is inflated once.
        if (gyroLayout == null) {
            gyroLayout = inflater.inflate(R.layout.rentero_security_element_gyroscope, this);
        }

        gyroImage = (ImageView) gyroLayout.findViewById(R.id.rentero_gyroscope_image);
        gyroImage.setImageDrawable(gyroDrawable);

        observer = gyroImage.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // Measures only until both widths are positive; after that, later layout
                    // passes leave the range and margins unchanged.
                    if (!(imageWidth > 0) || !(viewWidth > 0)) {
                        viewWidth = gyroLayout.getWidth();
                        imageWidth = gyroImage.getWidth();

                        if (imageWidth > 0 && viewWidth > 0) {
                            minOffset = -imageWidth + GYRO_IMAGE_BORDER;
                            maxOffset = viewWidth - GYRO_IMAGE_BORDER;

                            // The listener runs on a later layout pass, by which time parentLinear
                            // has been looked up below; both horizontal margins are set to
                            // minOffset, a negative value once measured.
                            LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams) (parentLinear.getLayoutParams());
                            lp.setMargins(minOffset, 0, minOffset, 0);
                            parentLinear.invalidate();
                        }
                    }
                }
            });
        }

        parentLinear = (LinearLayout) findViewById(R.id.parent_view_linear);

        marginView = (FrameLayout) gyroLayout.findViewById(R.id.marginView);

        stopped = false;

        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);

        if (pollTask != null) {
            pollTask.cancel(false);
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        pollTask = scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    // Each tick starts a new AsyncTask, so the step math runs in doInBackground
                    // and the view update in onPostExecute on the main thread.
                    new GyroTask().execute();
                } else {
                    if (pollTask != null && !pollTask.isCancelled()) {
                        pollTask.cancel(false);
                    }
                }
            }
        }, initialDelayMs, pollIntervalMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        if (pollTask != null && !pollTask.isCancelled()) {
            pollTask.cancel(false);
        }

        if (scheduler != null) {
            scheduler.shutdown();
        }

        // Also set here so that a tick or GyroTask already queued skips its work.
        stopped = true;

        observer = null;
    }

    private class GyroTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            if (stopped) {
                if (pollTask != null) {
                    pollTask.cancel(false);
                }
            } else {
                if (imageWidth > 0 && viewWidth > 0) {
                    targetAngle = sensorX;
                    // Damping applies only when the last step was faster than threshold (15) and
                    // the new target pushes the same way. For example, lastVelocity 20 and sensorX
                    // 5 give damping 1 - 20/30 = 1/3 and a target of about 1.67; a target against
                    // the motion is left whole.
                    if (Math.abs(lastVelocity) > threshold) {
                        if ((lastVelocity * targetAngle) > 0f) {
                            damping = (float) (1.0 - Math.abs(lastVelocity) / maxSpeed);
                            targetAngle *= damping;
                        }
                    }

                    // This equals previousPosition + lastVelocity + targetAngle / smoothing, e.g.
                    // previous 100, lastVelocity 2 and target 5 give 100 + 2 + 0.5 = 102.5.
                    position = previousPosition + (targetAngle + lastVelocity * smoothing) / smoothing;

                    if (position < minOffset) {
                        position = minOffset;
                    } else if (position > maxOffset) {
                        position = maxOffset;
                    }
                    // calc velocity
                    velocity = position - previousPosition;
                    // Velocity is taken after clamping, so a position pinned at a bound yields 0
                    // and momentum stops there; it is then limited to ±maxSpeed (30).
                    if (velocity > maxSpeed) {
                        velocity = maxSpeed;

                    } else if (velocity < -maxSpeed) {
                        velocity = -maxSpeed;

                    }

                    previousPosition = position;
                    lastVelocity = velocity;

                    return Boolean.TRUE;
                } else {
                    // Stays false until the layout listener has measured both widths, so
                    // onPostExecute leaves marginView untouched.
                    return Boolean.FALSE;
                }
            }
            return Boolean.FALSE;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Width counts from minOffset: with minOffset -150, position -150 gives 1 px and
                // position 0 gives 151 px.
                marginView.getLayoutParams().width = (int) position - minOffset + 1;
                marginView.requestLayout();
            }
        }
    }
}
