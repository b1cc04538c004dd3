/*
 * Wraps one transit step row whose LinearLayout root holds a divider, a vehicle image and a line
 * pill. inflate builds the row with attach set to false, adds it to parent only when asked, and
 * then calls bind. bind looks up the three children in order and fails on the first one that is
 * absent.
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
import com.cynenix.theme.widget.ThemeLinePill;

public final class PublictransportListitemStepTransitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listItemStepDivider;

  @NonNull
  public final ImageView listItemStepVehicleImage;

  @NonNull
  public final ThemeLinePill listItemStepWalkVehicleText;

  private PublictransportListitemStepTransitBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listItemStepDivider, @NonNull ImageView listItemStepVehicleImage,
      @NonNull ThemeLinePill listItemStepWalkVehicleText) {
    this.rootView = rootView;
    this.listItemStepDivider = listItemStepDivider;
    this.listItemStepVehicleImage = listItemStepVehicleImage;
    this.listItemStepWalkVehicleText = listItemStepWalkVehicleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportListitemStepTransitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent to build layout parameters; if attachToParent
    // is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.publictransport_listitem_step_transit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublictransportListitemStepTransitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each step sets id before searching so that, after a break, id names the first missing view.
    // For example, a row without listItemStepVehicleImage reports that id even if the line pill is
    // also absent.
    missingId: {
      id = R.id.listItemStepDivider;
      ImageView listItemStepDivider = ViewBindings.findChildViewById(rootView, id);
      if (listItemStepDivider == null) {
        break missingId;
      }

      id = R.id.listItemStepVehicleImage;
      ImageView listItemStepVehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemStepVehicleImage == null) {
        break missingId;
      }

      id = R.id.listItemStepWalkVehicleText;
      ThemeLinePill listItemStepWalkVehicleText = ViewBindings.findChildViewById(rootView, id);
      if (listItemStepWalkVehicleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind only accepts rows whose root has that type.
      return new PublictransportListitemStepTransitBinding((LinearLayout) rootView,
          listItemStepDivider, listItemStepVehicleImage, listItemStepWalkVehicleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
