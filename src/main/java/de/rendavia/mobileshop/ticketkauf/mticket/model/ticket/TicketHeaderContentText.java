/*
 * Header area content with text and its styling; every field but alignment has a setter, and count
 * contents extend this class.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

/**
 * Text with color, size (sp), bold, italic and alignment ("left", "center" or "right").
 */
public class TicketHeaderContentText extends TicketHeaderContent {
    private String color;
    private String text;
    /**
     * Zero when absent, as for any unset int field.
     */
    private int size;
    private boolean bold;
    private boolean italic;
    /**
     * Defaults to left when nothing overwrites it; unlike the other fields it can't be changed
     * from code.
     */
    private String alignment = "left";

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public String getAlignment() {
        return alignment;
    }
}
