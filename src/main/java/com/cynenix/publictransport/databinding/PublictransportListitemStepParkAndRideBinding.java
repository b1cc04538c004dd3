/*
 * Wraps one park-and-ride step row: a LinearLayout root holding a divider image and an included
 * container that gets its own nested binding. inflate builds the row without attaching it,
 * optionally adds it to parent, then hands it to bind. bind checks both children and passes the
 * container to PublictransportStepViewParkAndRideBinding.bind.
 */
package com.cynenix.publictransport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.publictransport.R;

public final class PublictransportListitemStepParkAndRideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listItemStepDivider;

  /**
   * Nested binding over the included container, giving access to its image and text.
   */
  @NonNull
  public final PublictransportStepViewParkAndRideBinding listItemStepWalkContainer;

  private PublictransportListitemStepParkAndRideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listItemStepDivider,
      @NonNull PublictransportStepViewParkAndRideBinding listItemStepWalkContainer) {
    this.rootView = rootView;
    this.listItemStepDivider = listItemStepDivider;
    this.listItemStepWalkContainer = listItemStepWalkContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportListitemStepParkAndRideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters while leaving attachment to
    // attachToParent; parent may be null only when attachToParent is false, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.publictransport_listitem_step_park_and_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublictransportListitemStepParkAndRideBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.listItemStepDivider;
      ImageView listItemStepDivider = ViewBindings.findChildViewById(rootView, id);
      if (listItemStepDivider == null) {
        break missingId;
      }

      id = R.id.listItemStepWalkContainer;
      View listItemStepWalkContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemStepWalkContainer == null) {
        break missingId;
      }
      // The nested bind throws its own missing-view exception if the container lacks its image or
      // text, so the message below never reports those ids.
      PublictransportStepViewParkAndRideBinding binding_listItemStepWalkContainer = PublictransportStepViewParkAndRideBinding.bind(listItemStepWalkContainer);

      // The cast requires the root to be a LinearLayout; any other view type fails here with a
      // ClassCastException.
      return new PublictransportListitemStepParkAndRideBinding((LinearLayout) rootView,
          listItemStepDivider, binding_listItemStepWalkContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
