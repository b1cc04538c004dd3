/*
 * Binds the multi-ticket overview layout, a CoordinatorLayout holding an app bar and a
 * RecyclerView for the ticket overview. There is no inflate method, so callers pass an already
 * inflated view to bind, which finds the app bar first and then the list, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.cynenix.ticketing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.widget.ThemeAppbar;
import com.cynenix.ticketing.R;

public final class TicketingFragmentMultiTicketOverviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ThemeAppbar appbar;

  @NonNull
  public final RecyclerView ticketOverviewRecyclerView;

  private TicketingFragmentMultiTicketOverviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ThemeAppbar appbar, @NonNull RecyclerView ticketOverviewRecyclerView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ticketOverviewRecyclerView = ticketOverviewRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketingFragmentMultiTicketOverviewBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so it names the missing one on failure
    int id;
    // With the app bar missing the block is left before the list is looked up, so a missing list
    // is only reported once the app bar exists.
    missingId: {
      id = R.id.appbar;
      ThemeAppbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      id = R.id.ticketOverviewRecyclerView;
      RecyclerView ticketOverviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ticketOverviewRecyclerView == null) {
        break missingId;
      }
      // A root that is not a CoordinatorLayout fails this cast with ClassCastException.
      return new TicketingFragmentMultiTicketOverviewBinding((CoordinatorLayout) rootView, appbar,
          ticketOverviewRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
