package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import java.util.HashMap;
import java.util.List;

/**
 * Template description; the string constants name period and image keys used in the template maps.
 */
@SuppressWarnings("PMD")
public class TicketTemplateContent {

    public static final String TYPE_IPSI = "ipsi";

    private static final String TAG = "TicketTemplateContent";

    private HashMap<String, String> images;
    private HashMap<String, String> styles;
    private String type;
    private String logo_width;
    private List<String> pages;
    private TicketHeader header;
    private TicketHeaderContent security_animation;


    public static final String GLOBAL = "global";
    public static final String WARN = "warn";
    public static final String VALID = "valid";
    public static final String INVALID = "invalid";
    public static final String FUTURE = "future";
    public static final String BACKGROUND = "background";

    public TicketHeader getHeader() {
        return header;
    }

    /**
     * This method overrides the settings in the {@link TicketTemplateContent#header}
     * to apply a security animation on the given ticket.
     * <p>
     * Attention: This function does not change the images (or its availability)
     *
     * @return True if an animation has been applied otherwise false
     */
    public boolean applySecurityAnimation() {

        // Without an animation nothing is changed and false is returned.
        if (security_animation != null) {
            //get or create the header
            if (header == null) {
                header = new TicketHeader();
            }

            // get or create the context
            TicketHeaderCompilation compilation = header.getGlobal();
            if (compilation == null) {
                compilation = new TicketHeaderCompilation();
                header.setGlobal(compilation);
            }

            //set a semi-transparent background color
            TicketHeaderContentColor color = new TicketHeaderContentColor();
            // ARGB with alpha 0x80, about half transparent, so the ticket stays visible under the
            // animation.
            color.setColor("#80808080");
            compilation.setBackground(color);

            //place new security animation
            security_animation.bindContent(this);
            return true;
        }

        return false;
    }

    public String getLogoWidth() {
        return logo_width;
    }

    public HashMap<String, String> getImages() {
        return images;
    }

    /**
     * Returns the style content for the specified key.
     * If there are no styles or the key is missing, it returns an empty String instead.
     *
     * @param key style key
     * @return style
     */
    public String getStyle(String key) {
        String value = "";
        if (styles != null && styles.containsKey(key)) {
            value = styles.get(key);
        }

        return value;
    }

    public List<String> getPages() {
        return pages;
    }

    public String getType() {
        return type;
    }

    /**
     * Type, logo width and security animation are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (TicketTemplateContent.class != obj.getClass()) {
            return false;
        }
        TicketTemplateContent other = (TicketTemplateContent) obj;
        if (header == null) {
            if (other.header != null) {
                return false;
            }
        } else if (!header.equals(other.header)) {
            return false;
        }
        if (images == null) {
            if (other.images != null) {
                return false;
            }
        } else if (!images.equals(other.images)) {
            return false;
        }
        if (pages == null) {
            if (other.pages != null) {
                return false;
            }
        } else if (!pages.equals(other.pages)) {
            return false;
        }
        if (styles == null) {
            if (other.styles != null) {
                return false;
            }
        } else if (!styles.equals(other.styles)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (header == null ? 0 : header.hashCode());
        result = prime * result + (images == null ? 0 : images.hashCode());
        result = prime * result + (pages == null ? 0 : pages.hashCode());
        result = prime * result + (styles == null ? 0 : styles.hashCode());
        return result;
    }

    /**
     * Throws if the template has no images map; returns null if there is no background key.
     */
    public String getBackgroundImage() {
        return images.get(BACKGROUND);
    }
}
