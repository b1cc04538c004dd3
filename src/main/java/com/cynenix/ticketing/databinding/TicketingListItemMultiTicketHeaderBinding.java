/*
 * Binds the multi-ticket header row, a LinearLayout with three text views for origin, destination
 * and a description. inflate attaches the root to the parent only when asked and then calls bind,
 * which looks the views up in the order description, destination, origin, and returns a binding
 * only when all three exist.
 */
package com.cynenix.ticketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.ticketing.R;

public final class TicketingListItemMultiTicketHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView destination;

  @NonNull
  public final AppCompatTextView origin;

  private TicketingListItemMultiTicketHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView destination,
      @NonNull AppCompatTextView origin) {
    this.rootView = rootView;
    this.description = description;
    this.destination = destination;
    this.origin = origin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketingListItemMultiTicketHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attach is false; the addView below then keeps
    // that root for bind rather than the parent.
    View root = inflater.inflate(R.layout.ticketing_list_item_multi_ticket_header, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketingListItemMultiTicketHeaderBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so it names the missing one on failure
    int id;
    // Missing destination and origin together produce an error naming destination, because id
    // holds R.id.destination when the block is left.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.destination;
      AppCompatTextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }
      id = R.id.origin;
      AppCompatTextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TicketingListItemMultiTicketHeaderBinding((LinearLayout) rootView, description,
          destination, origin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
