/*
 * Binds the views of a multi-ticket card whose layout is inflated straight into a caller-supplied
 * parent, so the parent itself becomes the root of the binding. inflate adds the card's views to
 * that parent and then passes the parent to bind. bind looks up each required child by id in a
 * fixed order. It stops at the first id it cannot find and throws with that id's resource name,
 * otherwise it returns a binding holding references into the parent's hierarchy.
 */
package com.cynenix.ticketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.ThemeButton;
import com.cynenix.ticketing.R;

/**
 * Each public field is a child view found under the root; all are final and set once in the
 * private constructor, so a binding never switches to views from another hierarchy.
 */
@SuppressWarnings("CanBeFinal")
public final class TicketingMultiTicketCardBinding implements ViewBinding {
  /**
   * Whatever view bind was given; through inflate that is the caller's parent, which may hold
   * other children besides the card.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView authorityLogo;

  @NonNull
  public final ThemeButton button;

  @NonNull
  public final AppCompatTextView destinationStop;

  @NonNull
  public final AppCompatImageView destinationStopIcon;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup; the same holds for
   * stopDivider1 and stopDivider2.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView fareType;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final LinearLayout layoutFare;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final AppCompatTextView originStop;

  @NonNull
  public final AppCompatImageView originStopIcon;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final View stopDivider1;

  @NonNull
  public final View stopDivider2;

  @NonNull
  public final AppCompatTextView ticketTitle;

  /**
   * Private so instances come only from bind, after every argument has been found non-null.
   */
  private TicketingMultiTicketCardBinding(@NonNull View rootView,
      @NonNull AppCompatImageView authorityLogo, @NonNull ThemeButton button,
      @NonNull AppCompatTextView destinationStop, @NonNull AppCompatImageView destinationStopIcon,
      @NonNull View divider, @NonNull AppCompatTextView fareType, @NonNull AppCompatTextView label,
      @NonNull LinearLayout layoutFare, @NonNull AppCompatTextView message,
      @NonNull LinearLayout messageLayout, @NonNull AppCompatTextView originStop,
      @NonNull AppCompatImageView originStopIcon, @NonNull AppCompatTextView price,
      @NonNull View stopDivider1, @NonNull View stopDivider2,
      @NonNull AppCompatTextView ticketTitle) {
    this.rootView = rootView;
    this.authorityLogo = authorityLogo;
    this.button = button;
    this.destinationStop = destinationStop;
    this.destinationStopIcon = destinationStopIcon;
    this.divider = divider;
    this.fareType = fareType;
    this.label = label;
    this.layoutFare = layoutFare;
    this.message = message;
    this.messageLayout = messageLayout;
    this.originStop = originStop;
    this.originStopIcon = originStopIcon;
    this.price = price;
    this.stopDivider1 = stopDivider1;
    this.stopDivider2 = stopDivider2;
    this.ticketTitle = ticketTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the binding came from inflate this is the parent passed in, not a container belonging
    // to the card layout.
    return rootView;
  }

  /**
   * Requires a non-null parent: the card's views are attached to it immediately, and there is no
   * overload that inflates them detached.
   */
  @NonNull
  public static TicketingMultiTicketCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time; this check fails with a clear message
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent when parent is non-null,
    // which the check above ensures.
    inflater.inflate(R.layout.ticketing_multi_ticket_card, parent);
    // Binds against parent rather than the inflate result, so every lookup searches all of the
    // parent's children, not only the views just added.
    return bind(parent);
  }

  @NonNull
  public static TicketingMultiTicketCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the shared error path below,
    // with id still holding the id that failed.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names the view that was missing.
      id = R.id.authority_logo;
      // The generic result is cast to AppCompatImageView at this assignment, so a view of another
      // class under this id throws ClassCastException here instead of breaking out.
      AppCompatImageView authorityLogo = ViewBindings.findChildViewById(rootView, id);
      if (authorityLogo == null) {
        break missingId;
      }

      id = R.id.button;
      ThemeButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.destination_stop;
      AppCompatTextView destinationStop = ViewBindings.findChildViewById(rootView, id);
      if (destinationStop == null) {
        break missingId;
      }

      id = R.id.destination_stop_icon;
      AppCompatImageView destinationStopIcon = ViewBindings.findChildViewById(rootView, id);
      if (destinationStopIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fare_type;
      AppCompatTextView fareType = ViewBindings.findChildViewById(rootView, id);
      if (fareType == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.layout_fare;
      LinearLayout layoutFare = ViewBindings.findChildViewById(rootView, id);
      if (layoutFare == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.origin_stop;
      AppCompatTextView originStop = ViewBindings.findChildViewById(rootView, id);
      if (originStop == null) {
        break missingId;
      }

      id = R.id.origin_stop_icon;
      AppCompatImageView originStopIcon = ViewBindings.findChildViewById(rootView, id);
      if (originStopIcon == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.stop_divider_1;
      View stopDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (stopDivider1 == null) {
        break missingId;
      }

      id = R.id.stop_divider_2;
      View stopDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (stopDivider2 == null) {
        break missingId;
      }

      id = R.id.ticket_title;
      AppCompatTextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is kept as a plain View, so no cast is
      // needed here.
      return new TicketingMultiTicketCardBinding(rootView, authorityLogo, button, destinationStop,
          destinationStopIcon, divider, fareType, label, layoutFare, message, messageLayout,
          originStop, originStopIcon, price, stopDivider1, stopDivider2, ticketTitle);
    }
    // Example: if price is missing, id still holds R.id.price, and getResourceName turns it into a
    // readable name of the form package:id/price for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here; the exception reaches the caller of bind or inflate and no binding
    // is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
