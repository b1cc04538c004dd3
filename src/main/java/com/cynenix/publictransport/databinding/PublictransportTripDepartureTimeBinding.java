/*
 * Binds a single departure time list item inside a layout that is inflated directly into a
 * required parent. With only one view to find, bind needs no labelled block: one lookup, and an
 * exception naming the id if it fails.
 */
package com.cynenix.publictransport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.publictransport.R;
import com.cynenix.theme.widget.ThemeOneLineListItem;

public final class PublictransportTripDepartureTimeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeOneLineListItem departureTimeItem;

  private PublictransportTripDepartureTimeBinding(@NonNull View rootView,
      @NonNull ThemeOneLineListItem departureTimeItem) {
    this.rootView = rootView;
    this.departureTimeItem = departureTimeItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportTripDepartureTimeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before inflation; the parent then serves
    // as the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.publictransport_trip_departure_time, parent);
    return bind(parent);
  }

  @NonNull
  public static PublictransportTripDepartureTimeBinding bind(@NonNull View rootView) {
    int id = R.id.departureTimeItem;
    ThemeOneLineListItem departureTimeItem = ViewBindings.findChildViewById(rootView, id);
    if (departureTimeItem == null) {
      // The exception carries the full resource name of departureTimeItem, which is produced only
      // on this failure path.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PublictransportTripDepartureTimeBinding(rootView, departureTimeItem);
  }
}
