/*
 * Binds an existing parking details view: it finds the details list and its toolbar by id and
 * keeps them next to the CoordinatorLayout root. If either id is missing, bind throws a
 * NullPointerException naming it.
 */
package com.cynenix.publictransport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.publictransport.R;
import com.cynenix.theme.widget.ThemeToolbar;

public final class PublictransportFragmentParkingDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView parkingDetails;

  @NonNull
  public final ThemeToolbar parkingDetailsToolbar;

  private PublictransportFragmentParkingDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView parkingDetails, @NonNull ThemeToolbar parkingDetailsToolbar) {
    this.rootView = rootView;
    this.parkingDetails = parkingDetails;
    this.parkingDetailsToolbar = parkingDetailsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportFragmentParkingDetailsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The list is searched before the toolbar, so when both are missing the message names
    // parking_details.
    missingId: {
      id = R.id.parking_details;
      RecyclerView parkingDetails = ViewBindings.findChildViewById(rootView, id);
      if (parkingDetails == null) {
        break missingId;
      }

      id = R.id.parking_details_toolbar;
      ThemeToolbar parkingDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (parkingDetailsToolbar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after both lookups succeed, so a missing view is
      // reported before a wrong root type.
      return new PublictransportFragmentParkingDetailsBinding((CoordinatorLayout) rootView,
          parkingDetails, parkingDetailsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
