/*
 * Holds one header style as five area contents, background plus left, top, bottom and right, any
 * of which may be null. Equality and hashing compare all five, so two separately parsed styles
 * with the same contents match.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.model.ticket;

import java.util.Objects;

/**
 * The contents of the five header areas for one ticket state.
 */
public class TicketHeaderCompilation {
    private TicketHeaderContent background;
    private TicketHeaderContent left;
    private TicketHeaderContent top;
    private TicketHeaderContent bottom;
    private TicketHeaderContent right;

    public TicketHeaderContent getBackground() {
        return background;
    }

    public void setBackground(TicketHeaderContent background) {
        this.background = background;
    }

    public TicketHeaderContent getLeft() {
        return left;
    }

    public void setLeft(TicketHeaderContent left) {
        this.left = left;
    }

    public TicketHeaderContent getTop() {
        return top;
    }

    public void setTop(TicketHeaderContent top) {
        this.top = top;
    }

    public TicketHeaderContent getBottom() {
        return bottom;
    }

    public void setBottom(TicketHeaderContent bottom) {
        this.bottom = bottom;
    }

    public TicketHeaderContent getRight() {
        return right;
    }

    public void setRight(TicketHeaderContent right) {
        this.right = right;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false before any cast.
        if (!(obj instanceof TicketHeaderCompilation)) {
            return false;
        }
        TicketHeaderCompilation other = (TicketHeaderCompilation) obj;
        // Area contents compare through TicketHeaderContent.equals, by class and JSON text;
        // Objects.equals treats two null areas as equal, so two styles that set only the same left
        // content are equal.
        return Objects.equals(background, other.background) && Objects.equals(left, other.left)
                && Objects.equals(top, other.top) && Objects.equals(bottom, other.bottom)
                && Objects.equals(right, other.right);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, keeping the two consistent; a null area adds zero
        // to the hash.
        return Objects.hash(background, left, top, bottom, right);
    }
}
