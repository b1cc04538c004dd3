/*
 * Binds the station-preference layout, whose ConstraintLayout root holds an inline error state and
 * a RecyclerView of favorites. bind looks up emptyView and then favoriteRecyclerView, throwing on
 * the first one that is absent. It reuses the root itself as stationPreferenceContainer, so that
 * field and getRoot return the same object.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.widget.ThemeInlineErrorState;
import com.tallevex.aroundme.R;

public final class PublictransportAroundmeFragmentStationPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeInlineErrorState emptyView;

  @NonNull
  public final RecyclerView favoriteRecyclerView;

  @NonNull
  public final ConstraintLayout stationPreferenceContainer;

  private PublictransportAroundmeFragmentStationPreferenceBinding(
      @NonNull ConstraintLayout rootView, @NonNull ThemeInlineErrorState emptyView,
      @NonNull RecyclerView favoriteRecyclerView, @NonNull ConstraintLayout stationPreferenceContainer) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.favoriteRecyclerView = favoriteRecyclerView;
    this.stationPreferenceContainer = stationPreferenceContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportAroundmeFragmentStationPreferenceBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is assigned before each search so the throw below names the first missing view. If
    // emptyView is missing, favoriteRecyclerView is not searched at all.
    missingId: {
      id = R.id.emptyView;
      ThemeInlineErrorState emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.favoriteRecyclerView;
      RecyclerView favoriteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRecyclerView == null) {
        break missingId;
      }

      // There is no lookup here because the container is the root, so this step cannot break out
      // of the block. A root that is not a ConstraintLayout surfaces as ClassCastException instead
      // of the missing-id message.
      ConstraintLayout stationPreferenceContainer = (ConstraintLayout) rootView;

      return new PublictransportAroundmeFragmentStationPreferenceBinding((ConstraintLayout) rootView,
          emptyView, favoriteRecyclerView, stationPreferenceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
