/*
 * Tests how TicketMeta places the current moment in its periods and where the next period begins.
 * Every ticket time is an offset in milliseconds from a now captured in setUp. The server time
 * offset is reset to 0 before each test, so server and device clocks agree unless a test sets it.
 * Times are compared exactly against now plus whole minutes.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime;

/**
 * The periods a ticket passes through (warn time, valid, invalid, template expired), which the
 * header styles and count views follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketMetaPeriodTest {

    private static final long MINUTE = 60_000L;
    /**
     * The warn time is passed in seconds: 300 s is 5 minutes.
     */
    private static final int WARN_SECONDS = 300;
    private Application context;
    private long now;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2a1c");
        ServerTime.setTimeOffset(context, 0);
        now = System.currentTimeMillis();
    }

    /**
     * Offsets are relative to now; negative values lie in the past.
     */
    private TicketMeta ticket(long purchased, long begin, long end) {
        TicketMeta meta = new TicketMeta();
        meta.setPurchaseDatetime(now + purchased);
        meta.setValidityBegin(now + begin);
        meta.setValidityEnd(now + end);
        return meta;
    }

    @Test
    public void warnTimeRunsFromPurchaseThenTheValidPeriodEndsAtTheDisplayEnd() {
        // Worked example: purchased 1 minute ago with a 5-minute warn time, so the warn period
        // runs from now - 1 min to now + 4 min.
        TicketMeta warn = ticket(-MINUTE, -MINUTE, 60 * MINUTE);
        assertTrue(warn.isWarn(context, WARN_SECONDS));
        assertEquals(now - MINUTE, warn.getCurrentPeriodBegin(context, WARN_SECONDS, false));
        assertEquals(now + 4 * MINUTE, warn.getNextPeriodBegin(context, WARN_SECONDS, false));

        // The warn period ended at purchase + 5 min = now - 5 min, and the valid period runs to
        // the display end of now + 30 min, not to the validity end of now + 60 min.
        TicketMeta valid = ticket(-10 * MINUTE, -10 * MINUTE, 60 * MINUTE);
        valid.setDisplayValidEnd(now + 30 * MINUTE);
        assertFalse(valid.isWarn(context, WARN_SECONDS));
        assertEquals(now - 5 * MINUTE, valid.getCurrentPeriodBegin(context, WARN_SECONDS, false));
        assertEquals(now + 30 * MINUTE, valid.getNextPeriodBegin(context, WARN_SECONDS, false));
    }

    @Test
    public void expiredTicketWaitsForItsTemplateEndThenHasNoNextPeriod() {
        // Validity ended 1 minute ago, but the template is still shown for 10 more minutes, so the
        // next period begins at now + 10 min.
        TicketMeta expired = ticket(-60 * MINUTE, -60 * MINUTE, -MINUTE);
        expired.setDisplayTicketTemplateEnd(now + 10 * MINUTE);
        assertTrue(expired.isExpired(context));
        assertFalse(expired.isTemplateExpired(context));
        assertEquals(now + 10 * MINUTE, expired.getNextPeriodBegin(context, WARN_SECONDS, false));

        // With the template end in the past, getNextPeriodBegin returns Long.MAX_VALUE.
        expired.setDisplayTicketTemplateEnd(-1);
        assertTrue(expired.isTemplateExpired(context));
        assertEquals(Long.MAX_VALUE, expired.getNextPeriodBegin(context, WARN_SECONDS, false));
    }

    @Test
    public void taskRunsShiftPeriodsByTheServerTimeOffset() {
        // With a 2-minute server offset and a begin at now + 10 min, passing true gives now + 8
        // min, while false keeps now + 10 min.
        ServerTime.setTimeOffset(context, 2 * MINUTE);
        TicketMeta future = ticket(-MINUTE, 10 * MINUTE, 60 * MINUTE);
        assertTrue(future.isFuture(context));
        assertEquals(now + 8 * MINUTE, future.getNextPeriodBegin(context, WARN_SECONDS, true));
        assertEquals(now + 10 * MINUTE, future.getNextPeriodBegin(context, WARN_SECONDS, false));
    }
}
