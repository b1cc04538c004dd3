/*
 * Binds the park-and-ride step content: a ConstraintLayout root with one image and one text view.
 * There is no inflate method, so the view must come from elsewhere, such as the container bound by
 * PublictransportListitemStepParkAndRideBinding. bind resolves both children and fails on the
 * first missing one.
 */
package com.cynenix.publictransport.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.publictransport.R;

public final class PublictransportStepViewParkAndRideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listItemStepParkAndRideImage;

  @NonNull
  public final TextView listItemStepParkAndRideText;

  private PublictransportStepViewParkAndRideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listItemStepParkAndRideImage,
      @NonNull TextView listItemStepParkAndRideText) {
    this.rootView = rootView;
    this.listItemStepParkAndRideImage = listItemStepParkAndRideImage;
    this.listItemStepParkAndRideText = listItemStepParkAndRideText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportStepViewParkAndRideBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // id is set before each search so the message after this block names the view that was
    // missing; for example, a missing text view reports listItemStepParkAndRideText.
    missingId: {
      id = R.id.listItemStepParkAndRideImage;
      ImageView listItemStepParkAndRideImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemStepParkAndRideImage == null) {
        break missingId;
      }

      id = R.id.listItemStepParkAndRideText;
      TextView listItemStepParkAndRideText = ViewBindings.findChildViewById(rootView, id);
      if (listItemStepParkAndRideText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new PublictransportStepViewParkAndRideBinding((ConstraintLayout) rootView,
          listItemStepParkAndRideImage, listItemStepParkAndRideText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
