/*
 * Gives typed, non-null handles to the eleven views of a screen built from a map, a bottom sheet,
 * a tab bar, a search header and a collapsing app bar, all found under a ConstraintLayout root.
 * There is no inflate method here, so the caller inflates the layout and passes the root to bind.
 * bind looks up each view by id in a fixed order, and only after every lookup succeeds does it
 * cast the root and call the private constructor. If any id is absent, the whole bind fails with a
 * NullPointerException, so no partly filled binding can exist.
 */
package com.cynenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.cynenix.R;
import com.cynenix.mapabstraction.MapView;
import com.cynenix.theme.bottomsheet.ThemeBottomSheetView;
import com.cynenix.theme.tabbar.ThemeTabBarView;
import com.cynenix.theme.widget.SearchHeader;

public final class FragmentConnectionMasterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final CollapsingToolbarLayout collapsedBackground;

  @NonNull
  public final AppBarLayout connectionMasterAppBar;

  @NonNull
  public final ThemeBottomSheetView connectionMasterBottomsheet;

  @NonNull
  public final FragmentContainerView connectionMasterFullscreenContent;

  @NonNull
  public final MapView connectionMasterMap;

  /**
   * A CoordinatorLayout found below the root by its own id; it is a different object from
   * rootView, which is the ConstraintLayout at the top.
   */
  @NonNull
  public final CoordinatorLayout connectionMasterRootView;

  @NonNull
  public final ThemeTabBarView connectionMasterTabBarView;

  @NonNull
  public final MaterialCardView connectionMasterToolbar;

  @NonNull
  public final View headerSeparator;

  @NonNull
  public final SearchHeader searchHeader;

  /**
   * Private, so instances come only from bind, after all eleven views have been found; each
   * argument is stored as given.
   */
  private FragmentConnectionMasterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull CollapsingToolbarLayout collapsedBackground,
      @NonNull AppBarLayout connectionMasterAppBar,
      @NonNull ThemeBottomSheetView connectionMasterBottomsheet,
      @NonNull FragmentContainerView connectionMasterFullscreenContent,
      @NonNull MapView connectionMasterMap, @NonNull CoordinatorLayout connectionMasterRootView,
      @NonNull ThemeTabBarView connectionMasterTabBarView,
      @NonNull MaterialCardView connectionMasterToolbar, @NonNull View headerSeparator,
      @NonNull SearchHeader searchHeader) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.collapsedBackground = collapsedBackground;
    this.connectionMasterAppBar = connectionMasterAppBar;
    this.connectionMasterBottomsheet = connectionMasterBottomsheet;
    this.connectionMasterFullscreenContent = connectionMasterFullscreenContent;
    this.connectionMasterMap = connectionMasterMap;
    this.connectionMasterRootView = connectionMasterRootView;
    this.connectionMasterTabBarView = connectionMasterTabBarView;
    this.connectionMasterToolbar = connectionMasterToolbar;
    this.headerSeparator = headerSeparator;
    this.searchHeader = searchHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in alphabetical order of field name, from backBtn to searchHeader. When several
   * views are absent, the error names only the earliest one: if both backBtn and searchHeader are
   * missing, the message reports backBtn.
   */
  @NonNull
  public static FragmentConnectionMasterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.collapsedBackground;
      CollapsingToolbarLayout collapsedBackground = ViewBindings.findChildViewById(rootView, id);
      if (collapsedBackground == null) {
        break missingId;
      }

      id = R.id.connectionMasterAppBar;
      AppBarLayout connectionMasterAppBar = ViewBindings.findChildViewById(rootView, id);
      if (connectionMasterAppBar == null) {
        break missingId;
      }

      id = R.id.connectionMasterBottomsheet;
      ThemeBottomSheetView connectionMasterBottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (connectionMasterBottomsheet == null) {
        break missingId;
      }

      id = R.id.connectionMasterFullscreenContent;
      FragmentContainerView connectionMasterFullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (connectionMasterFullscreenContent == null) {
        break missingId;
      }

      id = R.id.connectionMasterMap;
      MapView connectionMasterMap = ViewBindings.findChildViewById(rootView, id);
      if (connectionMasterMap == null) {
        break missingId;
      }

      id = R.id.connectionMasterRootView;
      CoordinatorLayout connectionMasterRootView = ViewBindings.findChildViewById(rootView, id);
      if (connectionMasterRootView == null) {
        break missingId;
      }

      id = R.id.connectionMasterTabBarView;
      ThemeTabBarView connectionMasterTabBarView = ViewBindings.findChildViewById(rootView, id);
      if (connectionMasterTabBarView == null) {
        break missingId;
      }

      id = R.id.connectionMasterToolbar;
      MaterialCardView connectionMasterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (connectionMasterToolbar == null) {
        break missingId;
      }

      // The layout id is header_separator while the field is headerSeparator, so renaming the id
      // in the layout means changing this reference as well as the field.
      id = R.id.header_separator;
      View headerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }

      id = R.id.searchHeader;
      SearchHeader searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      // This cast runs only after all lookups have succeeded, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than the missing-view error.
      return new FragmentConnectionMasterBinding((ConstraintLayout) rootView, backBtn,
          collapsedBackground, connectionMasterAppBar, connectionMasterBottomsheet,
          connectionMasterFullscreenContent, connectionMasterMap, connectionMasterRootView,
          connectionMasterTabBarView, connectionMasterToolbar, headerSeparator, searchHeader);
    }
    // This line is reached only through a break, so id holds the first id whose lookup returned
    // null. For example, if backBtn is found but collapsedBackground is not, getResourceName
    // yields a name ending in id/collapsedBackground. The local String can share the label's name
    // because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout missing a view must catch NullPointerException; the
    // message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
