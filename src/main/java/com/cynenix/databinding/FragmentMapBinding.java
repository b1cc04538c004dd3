/*
 * Binds the map screen's CoordinatorLayout root to the map view and pin view inside it. bind
 * either returns a binding with both children found or throws, naming the first absent id.
 */
package com.cynenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.mapabstraction.MapView;
import com.cynenix.theme.map.pindrop.ThemeInteractivePinView;

/**
 * Holds the map fragment views; the root doubles as contCynenixMapFragment, so no lookup exists for
 * it.
 */
public final class FragmentMapBinding implements ViewBinding {
  /**
   * Same instance as contCynenixMapFragment, kept separately to back getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contCynenixMapFragment;

  @NonNull
  public final MapView mainMapView;

  @NonNull
  public final ThemeInteractivePinView pinView;

  private FragmentMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contCynenixMapFragment, @NonNull MapView mainMapView,
      @NonNull ThemeInteractivePinView pinView) {
    this.rootView = rootView;
    this.contCynenixMapFragment = contCynenixMapFragment;
    this.mainMapView = mainMapView;
    this.pinView = pinView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the failure path after the block can name it.
    int id;
    missingId: {
      // Casting first makes a root of the wrong type fail before either child is searched.
      CoordinatorLayout contCynenixMapFragment = (CoordinatorLayout) rootView;
      id = R.id.mainMapView;
      // Looked up first, so if both children are absent the exception names mainMapView.
      MapView mainMapView = ViewBindings.findChildViewById(rootView, id);
      if (mainMapView == null) {
        break missingId;
      }

      id = R.id.pinView;
      ThemeInteractivePinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      return new FragmentMapBinding((CoordinatorLayout) rootView, contCynenixMapFragment, mainMapView,
          pinView);
    }
    // The labeled block is left early only through a break, so this code runs only after a failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
