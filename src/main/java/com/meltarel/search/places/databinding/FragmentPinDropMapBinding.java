/*
 * Holds typed references to the pin-drop map layout. bind() looks up the locate-me button, map
 * view, pin view and save button by id under the given root and keeps them, with the root, in
 * final fields. The root must be a RelativeLayout, since it is cast both as the container and as
 * the value getRoot() returns. Lookups run in a fixed order inside a labelled block. The first one
 * that finds nothing leaves the block with its id still set, and bind() throws a
 * NullPointerException naming that resource.
 */
package com.meltarel.search.places.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarel.search.places.R;
import com.cynenix.mapabstraction.MapView;
import com.cynenix.theme.map.pindrop.ThemeInteractivePinView;
import com.cynenix.theme.widget.ThemeButtonLoader;

public final class FragmentPinDropMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton locateMe;

  /**
   * The same object as rootView. bind() takes it from the root instead of searching for a child
   * with this name.
   */
  @NonNull
  public final RelativeLayout pinDropContainer;

  @NonNull
  public final MapView pinDropMapView;

  @NonNull
  public final ThemeInteractivePinView pinView;

  @NonNull
  public final ThemeButtonLoader savePinLocationButton;

  private FragmentPinDropMapBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton locateMe, @NonNull RelativeLayout pinDropContainer,
      @NonNull MapView pinDropMapView, @NonNull ThemeInteractivePinView pinView,
      @NonNull ThemeButtonLoader savePinLocationButton) {
    this.rootView = rootView;
    this.locateMe = locateMe;
    this.pinDropContainer = pinDropContainer;
    this.pinDropMapView = pinDropMapView;
    this.pinView = pinView;
    this.savePinLocationButton = savePinLocationButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinDropMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so the code after the block knows which view was
    // missing.
    missingId: {
      id = R.id.locateMe;
      FloatingActionButton locateMe = ViewBindings.findChildViewById(rootView, id);
      if (locateMe == null) {
        break missingId;
      }

      // The container is not looked up: the root itself is cast. A root of another type fails here
      // with ClassCastException, not with the missing-view message.
      RelativeLayout pinDropContainer = (RelativeLayout) rootView;

      id = R.id.pinDropMapView;
      MapView pinDropMapView = ViewBindings.findChildViewById(rootView, id);
      if (pinDropMapView == null) {
        break missingId;
      }

      id = R.id.pinView;
      ThemeInteractivePinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.savePinLocationButton;
      ThemeButtonLoader savePinLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (savePinLocationButton == null) {
        break missingId;
      }

      // The same root is cast a second time for the rootView field, so rootView and
      // pinDropContainer refer to one view.
      return new FragmentPinDropMapBinding((RelativeLayout) rootView, locateMe, pinDropContainer,
          pinDropMapView, pinView, savePinLocationButton);
    }
    // Example: if locateMe, pinDropMapView and pinView are found but savePinLocationButton is not,
    // id still holds the savePinLocationButton id, and the message ends in that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
