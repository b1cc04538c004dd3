/*
 * Gives typed, non-null handles to a screen laid out in a CoordinatorLayout: a map container, a
 * bottom sheet, a back button and two floating buttons, one with a badge. The caller must already
 * have inflated the layout. bind finds each child by id and treats the root itself as one of the
 * bound views. When all are present it builds the binding through the private constructor;
 * otherwise it throws a NullPointerException naming the first id not found.
 */
package com.cynenix.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynenix.R;
import com.cynenix.theme.badge.ThemeBadgeFloatingActionButton;
import com.cynenix.theme.bottomsheet.ThemeBottomSheetView;
import com.cynenix.theme.widget.AnchoredFabWithTranslationY;

public final class FragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ThemeBadgeFloatingActionButton badgeFilterButton;

  /**
   * Not a separate child: bind assigns the root itself to this field, so the field and getRoot
   * return the same view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AnchoredFabWithTranslationY discoveryLocateMeButton;

  @NonNull
  public final FloatingActionButton fragmentDiscoveryBackButton;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ThemeBottomSheetView themeBottomSheet;

  private FragmentDiscoveryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ThemeBadgeFloatingActionButton badgeFilterButton,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull AnchoredFabWithTranslationY discoveryLocateMeButton,
      @NonNull FloatingActionButton fragmentDiscoveryBackButton,
      @NonNull FrameLayout mapContainer,
      @NonNull ThemeBottomSheetView themeBottomSheet) {
    this.rootView = rootView;
    this.badgeFilterButton = badgeFilterButton;
    this.coordinatorLayout = coordinatorLayout;
    this.discoveryLocateMeButton = discoveryLocateMeButton;
    this.fragmentDiscoveryBackButton = fragmentDiscoveryBackButton;
    this.mapContainer = mapContainer;
    this.themeBottomSheet = themeBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the other views, coordinatorLayout is never looked up, so it can never be the view
   * named in the missing-view error.
   */
  @NonNull
  public static FragmentDiscoveryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.badgeFilterButton;
      ThemeBadgeFloatingActionButton badgeFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (badgeFilterButton == null) {
        break missingId;
      }

      // The cast happens after badgeFilterButton is found but before the remaining lookups. A root
      // that is not a CoordinatorLayout therefore throws a ClassCastException here, even if later
      // views are also missing.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.discoveryLocateMeButton;
      AnchoredFabWithTranslationY discoveryLocateMeButton = ViewBindings.findChildViewById(rootView, id);
      if (discoveryLocateMeButton == null) {
        break missingId;
      }

      id = R.id.fragmentDiscoveryBackButton;
      FloatingActionButton fragmentDiscoveryBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiscoveryBackButton == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.themeBottomSheet;
      ThemeBottomSheetView themeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (themeBottomSheet == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, because the same cast already succeeded
      // above.
      return new FragmentDiscoveryBinding((CoordinatorLayout) rootView, badgeFilterButton,
          coordinatorLayout, discoveryLocateMeButton, fragmentDiscoveryBackButton, mapContainer,
          themeBottomSheet);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null; coordinatorLayout never sets id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
