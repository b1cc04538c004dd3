/*
 * Binds an inflated layout whose root is a LinearLayout to typed references for its empty-state
 * view and its fragment container. bind looks up each required child by ID and calls the private
 * constructor only when both are found, so every instance holds non-null views.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView;
import com.tallevex.aroundme.R;

public final class PublictransportAroundmeRootFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeBottomSheetEmptyStateView fragmentStationMonitorEmptyStop;

  @NonNull
  public final FragmentContainerView publictransportRoot;

  private PublictransportAroundmeRootFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeBottomSheetEmptyStateView fragmentStationMonitorEmptyStop,
      @NonNull FragmentContainerView publictransportRoot) {
    this.rootView = rootView;
    this.fragmentStationMonitorEmptyStop = fragmentStationMonitorEmptyStop;
    this.publictransportRoot = publictransportRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportAroundmeRootFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the failing ID. For example,
    // if only publictransport_root is absent, the exception names that resource.
    missingId: {
      id = R.id.fragment_station_monitor_empty_stop;
      ThemeBottomSheetEmptyStateView fragmentStationMonitorEmptyStop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStationMonitorEmptyStop == null) {
        break missingId;
      }

      id = R.id.publictransport_root;
      FragmentContainerView publictransportRoot = ViewBindings.findChildViewById(rootView, id);
      if (publictransportRoot == null) {
        break missingId;
      }

      // This cast requires the root passed to bind to be a LinearLayout, or it throws
      // ClassCastException.
      return new PublictransportAroundmeRootFragmentBinding((LinearLayout) rootView,
          fragmentStationMonitorEmptyStop, publictransportRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
