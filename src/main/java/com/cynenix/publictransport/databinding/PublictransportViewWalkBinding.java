/*
 * Binds the walking step content: a ConstraintLayout root with an image field named
 * listItemStepParkAndRideImage and a walk text view. It has no inflate method;
 * PublictransportListitemStepWalkBinding calls bind on its included container, so a failure here
 * surfaces from that outer bind.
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

public final class PublictransportViewWalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is found by the id R.id.listItemStepParkAndRideImage, the same id used by
   * PublictransportStepViewParkAndRideBinding.
   */
  @NonNull
  public final ImageView listItemStepParkAndRideImage;

  @NonNull
  public final TextView listItemStepWalkText;

  private PublictransportViewWalkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listItemStepParkAndRideImage, @NonNull TextView listItemStepWalkText) {
    this.rootView = rootView;
    this.listItemStepParkAndRideImage = listItemStepParkAndRideImage;
    this.listItemStepWalkText = listItemStepWalkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportViewWalkBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The image is searched first, then the text; id keeps the one being searched, so the
    // exception after the block reports the first absent view.
    missingId: {
      id = R.id.listItemStepParkAndRideImage;
      ImageView listItemStepParkAndRideImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemStepParkAndRideImage == null) {
        break missingId;
      }

      id = R.id.listItemStepWalkText;
      TextView listItemStepWalkText = ViewBindings.findChildViewById(rootView, id);
      if (listItemStepWalkText == null) {
        break missingId;
      }

      // Throws a ClassCastException when the root is not a ConstraintLayout.
      return new PublictransportViewWalkBinding((ConstraintLayout) rootView,
          listItemStepParkAndRideImage, listItemStepWalkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
