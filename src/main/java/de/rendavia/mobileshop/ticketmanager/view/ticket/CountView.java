/*
 * Base text view for live timers: subclasses supply the millisecond value, refresh it and report
 * when to stop, while this class picks the label template and fills its placeholders. The
 * constructor parses the numeric schema keys into ascending order for label lookup. Attaching to a
 * window renders at once and starts a ticker on a Handler created there. Detaching clears the
 * handler, so the next tick does nothing and the loop ends.
 */
package de.rendavia.mobileshop.ticketmanager.view.ticket;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;

import androidx.appcompat.widget.AppCompatTextView;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentCount;
import de.rendavia.mticket.response.StringBuilders;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class CountView extends AppCompatTextView {

    private static final String TAG = "c";

    private String format;
    /**
     * Schema keys as numbers of seconds in ascending order; null when the content has no schemata,
     * in which case format is always used.
     */
    private List<Long> sortedKeys;
    private Map<String, String> labels;
    private boolean blink = false;
    private boolean blinkHidden = false;


    private Handler handler;

    private Runnable ticker;

    public CountView(Context context, TicketHeaderContentCount content) {
        super(context);
        format = content.getSchemataDefault();
        labels = content.getSchemata();
        if (labels != null) {
            sortedKeys = new ArrayList<>(labels.size());
            for (String key : labels.keySet()) {
                try {
                    sortedKeys.add(Long.valueOf(key));
                } catch (NumberFormatException e) {
                    LogCat.e(TAG, e.getClass().getSimpleName() + " in orderSchemataKeys: " + e.getMessage());
                }
            }
            Collections.sort(sortedKeys);
        }
        ticker = new Runnable() {

            @Override
            public void run() {
                // Stops rescheduling once the view is detached (handler null) or the subclass
                // reports it is finished.
                if (handler != null && !isFinished()) {
                    long delay;
                    if (!blink) {
                        delay = 1000;
                    } else {
                        delay = 500;
                    }
                    // While blinking, the tick alternates every 500 ms between hiding the text and
                    // showing it with a fresh value, so the text still refreshes once per second.
                    if (!blink || blinkHidden) {
                        blinkHidden = false;
                        setVisibility(VISIBLE);
                        updateValue();
                        setText(formatText());
                    } else {
                        blinkHidden = true;
                        setVisibility(INVISIBLE);
                    }

                    handler.postDelayed(ticker, delay);
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        // Renders immediately so the text is correct before the first tick, which follows 1 s
        // later.
        updateValue();
        setText(formatText());
        handler = new Handler();
        handler.postDelayed(ticker, 1000);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler = null;
        System.gc();
        super.onDetachedFromWindow();
    }

    protected String getCurrentLabel() {
        String label = format;
        long remainingMillis = getRemainingMillis();

        long remainingSeconds = remainingMillis / 1000;
        Long keyToTest;
        if (sortedKeys != null) {
            for (Iterator<Long> iterator = sortedKeys.iterator(); iterator.hasNext(); ) {
                keyToTest = iterator.next();
                // Picks the label of the smallest key above the remaining seconds. For example,
                // keys 60 and 3600 with 120 s left give the 3600 label, and 4000 s left falls back
                // to format.
                if (remainingSeconds < keyToTest) {
                    label = labels.get(String.valueOf(keyToTest));
                    break;
                }
            }
        }

        return label;
    }

    public void setBlink(boolean blink) {
        this.blink = blink;
    }

    @TargetApi(9)
    protected String formatTime(String text, Long millis) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(millis);
        long days = 0;
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        // Units are taken from days down to seconds, and a unit is subtracted only if its
        // placeholder is present, so larger amounts roll into the next unit shown: "%m%:%ss%" with
        // 3,725,000 ms gives 62 minutes, then 5 s, i.e. "62:05".
        if (text.contains("%d%") || text.contains("%dd%")) {
            days = TimeUnit.MILLISECONDS.toDays(millis);
            millis -= java.util.concurrent.TimeUnit.DAYS.toMillis(days);
            if (text.contains("%d%")) {
                text = text.replace("%d%", String.valueOf(days));
            } else {
                text = text.replace("%dd%", zeroPad(days));
            }
        }
        if (text.contains("%H%") || text.contains("%HH%")) {
            hours = TimeUnit.MILLISECONDS.toHours(millis);
            millis -= java.util.concurrent.TimeUnit.HOURS.toMillis(hours);
            if (text.contains("%H%")) {
                text = text.replace("%H%", String.valueOf(hours));
            } else {
                text = text.replace("%HH%", zeroPad(hours));
            }
        }
        if (text.contains("%m%") || text.contains("%mm%")) {
            minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            millis -= java.util.concurrent.TimeUnit.MINUTES.toMillis(minutes);
            if (text.contains("%m%")) {
                text = text.replace("%m%", String.valueOf(minutes));
            } else {
                text = text.replace("%mm%", zeroPad(minutes));
            }
        }
        if (text.contains("%s%") || text.contains("%ss%")) {
            seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            if (text.contains("%s%")) {
                text = text.replace("%s%", String.valueOf(seconds));
            } else {
                text = text.replace("%ss%", zeroPad(seconds));
            }
        }
        return text;
    }

    private static String zeroPad(long valueToPad) {
        String result;
        // Values up to 9 get a leading zero, e.g. 7 becomes "07" while 12 stays "12".
        if (valueToPad <= 9) {
            result = StringBuilders.fromString("0").append(String.valueOf(valueToPad)).toString();
        } else {
            result = String.valueOf(valueToPad);
        }
        return result;

    }

    /**
     * Value the label thresholds are tested against, in milliseconds.
     */
    protected abstract long getRemainingMillis();

    protected abstract String formatText();

    /**
     * Called just before each visible refresh, before formatText.
     */
    protected abstract void updateValue();

    /**
     * Checked at the start of every tick; true ends the ticker.
     */
    protected abstract boolean isFinished();


}
