/*
 * Gives typed, non-null handles to the eight views of a list screen, found under a LinearLayout
 * root: a swipe-refresh wrapper around a RecyclerView, an empty-state view inside a container, a
 * toolbar in an app bar, and a button inside a frame. There is no inflate method, so the caller
 * inflates the layout and passes its root to bind. bind looks up each id in a fixed order and
 * builds the binding only when all eight are present. The first absent id ends the attempt with a
 * NullPointerException that names it.
 */
package com.cynenix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cynenix.R;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.widget.ThemeEmptyStateFullScreen;
import com.cynenix.theme.widget.ThemeToolbar;

public final class FragmentCouponsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final RecyclerView coupons;

  @NonNull
  public final ThemeEmptyStateFullScreen emptyView;

  @NonNull
  public final RelativeLayout emptyViewContainer;

  @NonNull
  public final ThemeButton enterCodeButton;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final ThemeToolbar toolbar;

  /**
   * Private, so only bind creates instances, and only after every view has been found.
   */
  private FragmentCouponsListBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout buttonContainer, @NonNull RecyclerView coupons,
      @NonNull ThemeEmptyStateFullScreen emptyView, @NonNull RelativeLayout emptyViewContainer,
      @NonNull ThemeButton enterCodeButton, @NonNull SwipeRefreshLayout swipe,
      @NonNull ThemeToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonContainer = buttonContainer;
    this.coupons = coupons;
    this.emptyView = emptyView;
    this.emptyViewContainer = emptyViewContainer;
    this.enterCodeButton = enterCodeButton;
    this.swipe = swipe;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The order runs alphabetically from appBar to toolbar, and it decides which id the error names
   * when more than one view is missing.
   */
  @NonNull
  public static FragmentCouponsListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.coupons;
      RecyclerView coupons = ViewBindings.findChildViewById(rootView, id);
      if (coupons == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ThemeEmptyStateFullScreen emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      RelativeLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      id = R.id.enterCodeButton;
      ThemeButton enterCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeButton == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThemeToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups. A root of another type
      // throws a ClassCastException instead of the missing-view error.
      return new FragmentCouponsListBinding((LinearLayout) rootView, appBar, buttonContainer,
          coupons, emptyView, emptyViewContainer, enterCodeButton, swipe, toolbar);
    }
    // For example, if appBar and buttonContainer are found but coupons is not, id still holds
    // R.id.coupons when the break happens, and the message ends in id/coupons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
