/*
 * Wraps an inflated loading-state view in a binding whose root is a LinearLayout. The static bind
 * method is the only way to create one.
 */
package com.cynenix.msp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the included loading-state layout (msp_template_vehicle_loading_state_layout); only its
 * root is used.
 */
public final class MspTemplateVehicleLoadingStateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MspTemplateVehicleLoadingStateLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MspTemplateVehicleLoadingStateLayoutBinding bind(@NonNull View rootView) {
    // A null view fails here at once with a NullPointerException that names rootView. A root that
    // is not a LinearLayout fails with a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MspTemplateVehicleLoadingStateLayoutBinding((LinearLayout) rootView);
  }
}
