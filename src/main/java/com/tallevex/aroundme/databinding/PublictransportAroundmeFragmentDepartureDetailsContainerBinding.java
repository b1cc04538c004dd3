/*
 * Holds typed references to the departure-details container layout: a back button, a bottom sheet,
 * a modal view and a map, all under a CoordinatorLayout root. Callers can use inflate, which
 * builds the layout and hands its root to bind, or they can call bind directly on a view that is
 * already inflated. bind looks up each child by id in a fixed order and throws as soon as one is
 * absent. A returned binding therefore always has all four child references set.
 */
package com.tallevex.aroundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarel.theme.bottomsheet.ThemeCustomHalfExpandedHeightModalView;
import com.cynenix.mapabstraction.MapView;
import com.cynenix.theme.bottomsheet.ThemeBottomSheetView;
import com.tallevex.aroundme.R;

public final class PublictransportAroundmeFragmentDepartureDetailsContainerBinding implements ViewBinding {
  /**
   * The same view object that bind received, narrowed to CoordinatorLayout. getRoot returns it so
   * callers can attach or show the whole layout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton departureDetailBackButton;

  @NonNull
  public final ThemeBottomSheetView departureDetailBottomSheet;

  @NonNull
  public final ThemeCustomHalfExpandedHeightModalView departureDetailModalView;

  @NonNull
  public final MapView departureDetailsMapView;

  private PublictransportAroundmeFragmentDepartureDetailsContainerBinding(
      @NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton departureDetailBackButton,
      @NonNull ThemeBottomSheetView departureDetailBottomSheet,
      @NonNull ThemeCustomHalfExpandedHeightModalView departureDetailModalView,
      @NonNull MapView departureDetailsMapView) {
    this.rootView = rootView;
    this.departureDetailBackButton = departureDetailBackButton;
    this.departureDetailBottomSheet = departureDetailBottomSheet;
    this.departureDetailModalView = departureDetailModalView;
    this.departureDetailsMapView = departureDetailsMapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportAroundmeFragmentDepartureDetailsContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params from it, while false keeps
    // it from attaching. Attaching is done explicitly below, so bind runs on the same view either
    // way.
    View root = inflater.inflate(R.layout.publictransport_aroundme_fragment_departure_details_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublictransportAroundmeFragmentDepartureDetailsContainerBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup records its id before searching, so a break leaves id naming exactly the view
    // that was not found, and later ids are never searched. For example, if the bottom sheet is
    // absent, id holds R.id.departureDetailBottomSheet and the map is not looked up.
    missingId: {
      id = R.id.departureDetailBackButton;
      FloatingActionButton departureDetailBackButton = ViewBindings.findChildViewById(rootView, id);
      if (departureDetailBackButton == null) {
        break missingId;
      }

      id = R.id.departureDetailBottomSheet;
      ThemeBottomSheetView departureDetailBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (departureDetailBottomSheet == null) {
        break missingId;
      }

      id = R.id.departureDetailModalView;
      ThemeCustomHalfExpandedHeightModalView departureDetailModalView = ViewBindings.findChildViewById(rootView, id);
      if (departureDetailModalView == null) {
        break missingId;
      }

      id = R.id.departureDetailsMapView;
      MapView departureDetailsMapView = ViewBindings.findChildViewById(rootView, id);
      if (departureDetailsMapView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a CoordinatorLayout, even when
      // all four children were found.
      return new PublictransportAroundmeFragmentDepartureDetailsContainerBinding((CoordinatorLayout) rootView,
          departureDetailBackButton, departureDetailBottomSheet, departureDetailModalView,
          departureDetailsMapView);
    }
    // getResourceName gives the full name, in the form package:id/departureDetailsMapView, so the
    // message names the missing layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
