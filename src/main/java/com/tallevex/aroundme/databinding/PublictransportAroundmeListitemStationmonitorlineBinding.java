/*
 * Binds a station-monitor departure row whose ConstraintLayout root holds a departure-details list
 * item and a service-alert container. bind checks departureDetails, takes the root itself as
 * listitemLineStationmonitor, then checks serviceAlert. It throws on the first missing child.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.widget.ThemeMultiLineListItem;
import com.tallevex.aroundme.R;

public final class PublictransportAroundmeListitemStationmonitorlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeMultiLineListItem departureDetails;

  @NonNull
  public final ConstraintLayout listitemLineStationmonitor;

  @NonNull
  public final LinearLayout serviceAlert;

  private PublictransportAroundmeListitemStationmonitorlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemeMultiLineListItem departureDetails,
      @NonNull ConstraintLayout listitemLineStationmonitor, @NonNull LinearLayout serviceAlert) {
    this.rootView = rootView;
    this.departureDetails = departureDetails;
    this.listitemLineStationmonitor = listitemLineStationmonitor;
    this.serviceAlert = serviceAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportAroundmeListitemStationmonitorlineBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.departureDetails;
      ThemeMultiLineListItem departureDetails = ViewBindings.findChildViewById(rootView, id);
      if (departureDetails == null) {
        break missingId;
      }

      // The root cast sits between the two lookups. A root of the wrong type fails with
      // ClassCastException before serviceAlert is searched, while a missing departureDetails is
      // still reported first.
      ConstraintLayout listitemLineStationmonitor = (ConstraintLayout) rootView;

      // id is reassigned here, so if serviceAlert is missing the message names serviceAlert, not
      // the earlier departureDetails.
      id = R.id.serviceAlert;
      LinearLayout serviceAlert = ViewBindings.findChildViewById(rootView, id);
      if (serviceAlert == null) {
        break missingId;
      }

      // listitemLineStationmonitor and getRoot end up as the same object.
      return new PublictransportAroundmeListitemStationmonitorlineBinding((ConstraintLayout) rootView,
          departureDetails, listitemLineStationmonitor, serviceAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
