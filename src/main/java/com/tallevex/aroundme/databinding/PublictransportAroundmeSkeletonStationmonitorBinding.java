/*
 * Holds an inflated view whose root must be a ShimmerFrameLayout and returns that view as the
 * binding root.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binds R.layout.publictransport_aroundme_skeleton_stationmonitor, the loading skeleton shown while results load; only its root is used.
 */
public final class PublictransportAroundmeSkeletonStationmonitorBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private PublictransportAroundmeSkeletonStationmonitorBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportAroundmeSkeletonStationmonitorBinding bind(@NonNull View rootView) {
    // A null view fails here with an exception that names the argument, not later on first use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the bound view is not a ShimmerFrameLayout.
    return new PublictransportAroundmeSkeletonStationmonitorBinding((ShimmerFrameLayout) rootView);
  }
}
