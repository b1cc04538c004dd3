/*
 * Builds TicketHeaderProvider from a TicketMeta and a parsed template and checks which header
 * areas it puts together. In warn time, the warn compilation replaces the global areas except
 * those marked inherit. In the valid period, inherit areas fall back to the global ones. A
 * template without a header gets a fallback made from the ticket's title, description and fixed
 * colors. That fallback has an analog clock on the right only when the ticket is not in the
 * future.
 */
package de.rendavia.mobileshop.ticketmanager.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonHolder;
import de.rendavia.mobileshop.ticketkauf.mticket.common.UiUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderCompilation;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentAnalogClock;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentColor;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketHeaderContentText;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketMeta;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketTemplate;
import de.rendavia.mobileshop.ticketmanager.RenteroLibrary;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketHeaderProviderTest {

    private static final long MINUTE = 60_000L;
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2a1c");
        RenteroLibrary.initialize(context);
    }

    /**
     * Unlike the offsets elsewhere, purchasedAgo is positive for the past and is subtracted from
     * now; now is read on each call.
     */
    private static TicketMeta ticket(long purchasedAgo, long beginsIn, long endsIn) {
        long now = System.currentTimeMillis();
        TicketMeta meta = new TicketMeta();
        meta.setTicketId("T1");
        meta.setTitle("Day ticket");
        meta.setDescription("Zone A");
        meta.setPurchaseDatetime(now - purchasedAgo);
        meta.setValidityBegin(now + beginsIn);
        meta.setValidityEnd(now + endsIn);
        return meta;
    }

    /**
     * Wraps a header fragment, which must begin with a comma, into content with empty images; an
     * empty string gives a template without a header.
     */
    private static TicketTemplate template(String header) {
        return GsonHolder.getGson().fromJson("{\"content\":{\"images\":{}" + header + "}}", TicketTemplate.class);
    }

    @Test
    public void warnStyleReplacesGlobalAreasExceptInheritedOnes() {
        // Warn: background inherits the global #112233 and right becomes #FF0000. Valid: both
        // areas inherit, so right stays the global analog clock.
        TicketTemplate template = template(",\"header\":{\"warn_time\":300,\"global\":{"
                + "\"background\":{\"type\":\"color\",\"color\":\"#112233\"},\"right\":{\"type\":\"analog_clock\",\"color\":\"#FFFFFF\"}},"
                + "\"warn\":{\"background\":{\"type\":\"inherit\"},\"right\":{\"type\":\"color\",\"color\":\"#FF0000\"}},"
                + "\"valid\":{\"background\":{\"type\":\"inherit\"},\"right\":{\"type\":\"inherit\"}}}");

        // Purchased 1 minute ago with a 300-second warn time, so the ticket is in warn time.
        TicketHeaderCompilation inWarnTime = new TicketHeaderProvider(context, ticket(MINUTE, -MINUTE, 60 * MINUTE), template)
                .getHeaderCompilation();
        assertEquals("#112233", ((TicketHeaderContentColor) inWarnTime.getBackground()).getColor());
        assertEquals("#FF0000", ((TicketHeaderContentColor) inWarnTime.getRight()).getColor());

        // Purchased 10 minutes ago, so warn time ended 5 minutes ago and the valid compilation
        // applies.
        TicketHeaderCompilation afterWarnTime = new TicketHeaderProvider(context, ticket(10 * MINUTE, -10 * MINUTE, 60 * MINUTE), template)
                .getHeaderCompilation();
        assertTrue(afterWarnTime.getRight() instanceof TicketHeaderContentAnalogClock);
    }

    @Test
    public void templateWithoutHeaderGetsFallbackInThemeColorsWithoutClockWhenFuture() {
        TicketHeaderCompilation valid = new TicketHeaderProvider(context, ticket(10 * MINUTE, -10 * MINUTE, 60 * MINUTE), template(""))
                .getHeaderCompilation();
        TicketHeaderContentText top = (TicketHeaderContentText) valid.getTop();
        assertEquals("Day ticket", top.getText());
        // Colors are compared as parsed ARGB ints, so the form of the color string does not
        // matter.
        assertEquals(0xFFFFFFFF, UiUtils.parseColor(top.getColor()));
        assertEquals(0xFF1565C0, UiUtils.parseColor(((TicketHeaderContentColor) valid.getBackground()).getColor()));
        assertEquals("Zone A", ((TicketHeaderContentText) valid.getBottom()).getText());
        assertTrue(valid.getRight() instanceof TicketHeaderContentAnalogClock);

        // Validity begins in 60 minutes, so the fallback leaves the right area empty.
        TicketHeaderCompilation future = new TicketHeaderProvider(context, ticket(MINUTE, 60 * MINUTE, 120 * MINUTE), template(""))
                .getHeaderCompilation();
        assertNull(future.getRight());
    }

    @Test
    public void fallbackForFutureTicketKeepsTitleAndBackground() {
        // Same future ticket, checking that the fallback still fills top, bottom and background.
        TicketHeaderCompilation future = new TicketHeaderProvider(context, ticket(MINUTE, 60 * MINUTE, 120 * MINUTE), template(""))
                .getHeaderCompilation();
        assertEquals("Day ticket", ((TicketHeaderContentText) future.getTop()).getText());
        assertEquals("Zone A", ((TicketHeaderContentText) future.getBottom()).getText());
        assertEquals(0xFF1565C0, UiUtils.parseColor(((TicketHeaderContentColor) future.getBackground()).getColor()));
    }
}
