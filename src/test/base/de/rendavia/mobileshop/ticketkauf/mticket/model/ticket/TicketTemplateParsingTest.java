/*
 * Parses one ticket template with the shared Gson and checks that each header area's "type" field
 * chooses its content class. It also checks that parsed templates compare by value. The template
 * fills all global areas and gives the warn compilation its own background (inherit) and right
 * area (countdown with per-threshold schemata and a default format).
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonHolder;

public class TicketTemplateParsingTest {

    /**
     * The bottom area's "hologram" type is expected to parse to null; the warn countdown maps key
     * "60" to one format and uses schemata_default otherwise.
     */
    private static final String TEMPLATE = "{\"purchase_id\":\"T1\",\"content\":{\"type\":\"eos\",\"header\":{\"warn_time\":300,"
            + "\"height\":40,\"global\":{\"background\":{\"type\":\"color\",\"color\":\"#112233\"},"
            + "\"top\":{\"type\":\"text\",\"text\":\"Day ticket\",\"size\":19,\"bold\":true},"
            + "\"right\":{\"type\":\"analog_clock\",\"color\":\"#FFFFFF\"},"
            + "\"left\":{\"type\":\"animated_image\",\"key\":\"logo\",\"animation\":{\"type\":\"linear\",\"speed\":20,"
            + "\"direction\":\"horizontal\",\"mode\":\"repeat_mirrored\"}},"
            + "\"bottom\":{\"type\":\"hologram\"}},"
            + "\"warn\":{\"background\":{\"type\":\"inherit\"},\"right\":{\"type\":\"countdown_security_method\","
            + "\"schemata\":{\"60\":\"%ss% s\"},\"schemata_default\":\"%mm%:%ss%\"}}}}}";

    private static TicketTemplate parse(String json) {
        // The type-to-class choice checked below comes from how the Gson from GsonHolder is set
        // up.
        return GsonHolder.getGson().fromJson(json, TicketTemplate.class);
    }

    @Test
    public void headerContentsTakeTheClassTheirTypeNames() {
        TicketHeader header = parse(TEMPLATE).getContent().getHeader();
        TicketHeaderCompilation global = header.getGlobal();
        assertEquals("#112233", ((TicketHeaderContentColor) global.getBackground()).getColor());
        assertEquals("Day ticket", ((TicketHeaderContentText) global.getTop()).getText());
        assertTrue(global.getRight() instanceof TicketHeaderContentAnalogClock);
        TicketHeaderContentImageAnimated left = (TicketHeaderContentImageAnimated) global.getLeft();
        assertEquals("repeat_mirrored", ((TicketHeaderAnimationParamsLinear) left.getAnimation()).getMode());
        assertNull("an unknown type is left out", global.getBottom());
        assertTrue(header.getWarn().getBackground() instanceof TicketHeaderContentInheritance);
        TicketHeaderContentCountDown countDown = (TicketHeaderContentCountDown) header.getWarn().getRight();
        assertEquals("%ss% s", countDown.getSchemata().get("60"));
        assertEquals(300, header.getWarnTime());
    }

    @Test
    public void templatesParsedTwiceAreEqualUnlessTheHeaderDiffers() {
        // Two separate parses are equal, so equality compares content, not identity.
        assertEquals(parse(TEMPLATE), parse(TEMPLATE));
        assertNotEquals(parse(TEMPLATE), parse(TEMPLATE.replace("#112233", "#445566")));
        // Changing only the animation speed, 20 to 30, also breaks equality, so equals reaches
        // into the nested animation parameters.
        assertNotEquals(parse(TEMPLATE), parse(TEMPLATE.replace("\"speed\":20", "\"speed\":30")));
    }
}
