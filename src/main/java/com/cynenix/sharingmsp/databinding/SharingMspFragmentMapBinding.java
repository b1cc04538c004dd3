/*
 * Binds the map fragment layout, a ConstraintLayout root holding a single MapView, to a typed
 * mapView field; bind throws if the MapView is absent.
 */
package com.cynenix.sharingmsp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.mapabstraction.MapView;
import com.cynenix.sharingmsp.R;

public final class SharingMspFragmentMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView mapView;

  private SharingMspFragmentMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingMspFragmentMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With only one lookup, a missing mapView is the only way to reach the exception below.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, and any other root type fails this cast.
      return new SharingMspFragmentMapBinding((ConstraintLayout) rootView, mapView);
    }
    // id still holds R.id.mapView here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
