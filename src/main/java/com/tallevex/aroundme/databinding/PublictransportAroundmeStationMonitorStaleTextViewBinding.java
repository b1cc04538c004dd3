/*
 * Binds an inflated ConstraintLayout root to its one required TextView, the stale-status label.
 * bind finds the label by ID. If the label is absent, the labeled block breaks to code that turns
 * the ID into its resource name and throws NullPointerException, so a constructed binding never
 * holds a null label.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevex.aroundme.R;

public final class PublictransportAroundmeStationMonitorStaleTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView staleStatusLabel;

  private PublictransportAroundmeStationMonitorStaleTextViewBinding(
      @NonNull ConstraintLayout rootView, @NonNull TextView staleStatusLabel) {
    this.rootView = rootView;
    this.staleStatusLabel = staleStatusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportAroundmeStationMonitorStaleTextViewBinding bind(@NonNull
      View rootView) {
    int id;
    missingId: {
      id = R.id.staleStatusLabel;
      TextView staleStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (staleStatusLabel == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new PublictransportAroundmeStationMonitorStaleTextViewBinding((ConstraintLayout) rootView, staleStatusLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
