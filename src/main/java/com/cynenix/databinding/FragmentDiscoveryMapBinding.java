/*
 * Binds a CoordinatorLayout root that is itself the discoveryMapFragment view, together with the
 * MapView found beneath it. bind is the only way to create an instance, and the map lookup is the
 * only step that can report a missing view.
 */
package com.cynenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.R;
import com.cynenix.mapabstraction.MapView;

public final class FragmentDiscoveryMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout discoveryMapFragment;

  @NonNull
  public final MapView discoveryMapView;

  private FragmentDiscoveryMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout discoveryMapFragment, @NonNull MapView discoveryMapView) {
    this.rootView = rootView;
    this.discoveryMapFragment = discoveryMapFragment;
    this.discoveryMapView = discoveryMapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryMapBinding bind(@NonNull View rootView) {
    // Only the MapView lookup assigns id, so it is the only id the error below can ever name.
    int id;
    missingId: {
      // The root itself is taken as this view without a lookup. A root of the wrong type fails
      // here with a ClassCastException, before the map is searched for.
      CoordinatorLayout discoveryMapFragment = (CoordinatorLayout) rootView;

      id = R.id.discoveryMapView;
      MapView discoveryMapView = ViewBindings.findChildViewById(rootView, id);
      if (discoveryMapView == null) {
        break missingId;
      }

      return new FragmentDiscoveryMapBinding((CoordinatorLayout) rootView, discoveryMapFragment,
          discoveryMapView);
    }
    // Reached only when the MapView lookup returned null, so the message always names
    // discoveryMapView's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
