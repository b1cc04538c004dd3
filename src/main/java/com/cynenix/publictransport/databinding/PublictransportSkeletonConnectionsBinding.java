/*
 * Wraps the root view of the connections loading skeleton; bind is the only way to build one, and
 * getRoot returns that root.
 */
package com.cynenix.publictransport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binds R.layout.publictransport_skeleton_connections, the loading skeleton shown while results load; only its root is used.
 */
public final class PublictransportSkeletonConnectionsBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private PublictransportSkeletonConnectionsBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportSkeletonConnectionsBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView; a root that is not a ShimmerFrameLayout
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PublictransportSkeletonConnectionsBinding((ShimmerFrameLayout) rootView);
  }
}
