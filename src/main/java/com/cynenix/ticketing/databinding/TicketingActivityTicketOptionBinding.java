/*
 * Binds the ticket option layout, which holds a loading indicator and a React Native root view.
 * inflate adds the root to the parent only when asked and then calls bind, which finds the two
 * views by id, loader first, and builds the binding only when both exist. A missing view ends in a
 * NullPointerException carrying its resource name.
 */
package com.cynenix.ticketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.react.ReactRootView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cynenix.ticketing.R;

public final class TicketingActivityTicketOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator loader;

  @NonNull
  public final ReactRootView ticketOptionReactRootView;

  private TicketingActivityTicketOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator loader,
      @NonNull ReactRootView ticketOptionReactRootView) {
    this.rootView = rootView;
    this.loader = loader;
    this.ticketOptionReactRootView = ticketOptionReactRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketingActivityTicketOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketingActivityTicketOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflation so the returned view is always the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.ticketing_activity_ticket_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketingActivityTicketOptionBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so it names the missing one on failure
    int id;
    // If both views are missing the block is left at the loader check, so only loader's name
    // appears in the exception.
    missingId: {
      id = R.id.loader;
      CircularProgressIndicator loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      id = R.id.ticketOptionReactRootView;
      ReactRootView ticketOptionReactRootView = ViewBindings.findChildViewById(rootView, id);
      if (ticketOptionReactRootView == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout or this cast throws.
      return new TicketingActivityTicketOptionBinding((ConstraintLayout) rootView, loader,
          ticketOptionReactRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
