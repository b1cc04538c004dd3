/*
 * Binds an existing connections fragment view to its parts; there is no inflate method, so the
 * caller supplies the root. The root doubles as the swipe-refresh layout. The container, info
 * message, loading skeleton and recycler view are found by id in that order. The skeleton is
 * wrapped in its own binding class. The first missing id ends the search with a
 * NullPointerException naming it.
 */
package com.cynenix.publictransport.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.publictransport.R;
import com.cynenix.theme.widget.ThemeInfoMessageView;

public final class PublictransportFragmentConnectionsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself instead of looking it up.
   */
  @NonNull
  public final SwipeRefreshLayout connectionsSwipeRefreshLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ThemeInfoMessageView fragmentConnectionsInfo;

  /**
   * Binding of the included skeleton layout, built from the view found under the
   * fragmentConnectionsLoading id.
   */
  @NonNull
  public final PublictransportSkeletonConnectionsBinding fragmentConnectionsLoading;

  @NonNull
  public final RecyclerView fragmentConnectionsRecyclerView;

  private PublictransportFragmentConnectionsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout connectionsSwipeRefreshLayout, @NonNull FrameLayout container,
      @NonNull ThemeInfoMessageView fragmentConnectionsInfo,
      @NonNull PublictransportSkeletonConnectionsBinding fragmentConnectionsLoading,
      @NonNull RecyclerView fragmentConnectionsRecyclerView) {
    this.rootView = rootView;
    this.connectionsSwipeRefreshLayout = connectionsSwipeRefreshLayout;
    this.container = container;
    this.fragmentConnectionsInfo = fragmentConnectionsInfo;
    this.fragmentConnectionsLoading = fragmentConnectionsLoading;
    this.fragmentConnectionsRecyclerView = fragmentConnectionsRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportFragmentConnectionsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // A cast and not a lookup, so it can never trigger the missing-view error, but it throws
      // ClassCastException if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout connectionsSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fragmentConnectionsInfo;
      ThemeInfoMessageView fragmentConnectionsInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConnectionsInfo == null) {
        break missingId;
      }

      id = R.id.fragmentConnectionsLoading;
      View fragmentConnectionsLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConnectionsLoading == null) {
        break missingId;
      }
      // The skeleton is bound before the recycler view is searched, so an exception thrown inside
      // its bind leaves this method before the last lookup.
      PublictransportSkeletonConnectionsBinding binding_fragmentConnectionsLoading = PublictransportSkeletonConnectionsBinding.bind(fragmentConnectionsLoading);

      id = R.id.fragmentConnectionsRecyclerView;
      RecyclerView fragmentConnectionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConnectionsRecyclerView == null) {
        break missingId;
      }

      return new PublictransportFragmentConnectionsBinding((SwipeRefreshLayout) rootView,
          connectionsSwipeRefreshLayout, container, fragmentConnectionsInfo,
          binding_fragmentConnectionsLoading, fragmentConnectionsRecyclerView);
    }
    // id holds whichever of the four lookups failed when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
