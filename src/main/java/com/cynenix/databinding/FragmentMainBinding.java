/*
 * Holds typed references to the main screen's views under its CoordinatorLayout root. Instances
 * come only from the static bind method. It casts the root, looks up each child by id in a fixed
 * order and passes them all to the private constructor. If any child is absent, bind stops at the
 * first gap and throws instead of returning a partial binding, so every public field of a returned
 * instance is non-null.
 */
package com.cynenix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynenix.R;
import com.cynenix.theme.banner.ThemeBannerView;
import com.cynenix.theme.bottomsheet.ThemeBottomSheetView;
import com.cynenix.theme.bottomsheet.ThemeDefaultModalView;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Backing value for getRoot. bind stores the same object here and in coordinatorLayout, so both
   * fields refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The root itself, exposed under its layout id. No lookup is done for it because bind takes it
   * straight from the cast root view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ThemeBannerView fragmentMainBannerContainer;

  @NonNull
  public final FloatingActionButton fragmentMainLocateMeButton;

  @NonNull
  public final FrameLayout fragmentMainLocateMeButtonContainer;

  @NonNull
  public final Space horizontalSpace;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ThemeDefaultModalView modalView;

  @NonNull
  public final ThemeBottomSheetView themeBottomSheet;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private FragmentMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ThemeBannerView fragmentMainBannerContainer,
      @NonNull FloatingActionButton fragmentMainLocateMeButton,
      @NonNull FrameLayout fragmentMainLocateMeButtonContainer, @NonNull Space horizontalSpace,
      @NonNull FrameLayout mapContainer, @NonNull ThemeDefaultModalView modalView,
      @NonNull ThemeBottomSheetView themeBottomSheet) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentMainBannerContainer = fragmentMainBannerContainer;
    this.fragmentMainLocateMeButton = fragmentMainLocateMeButton;
    this.fragmentMainLocateMeButtonContainer = fragmentMainLocateMeButtonContainer;
    this.horizontalSpace = horizontalSpace;
    this.mapContainer = mapContainer;
    this.modalView = modalView;
    this.themeBottomSheet = themeBottomSheet;
  }

  /**
   * Returns the CoordinatorLayout type rather than plain View, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the block, it still holds the id that
    // was just found missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails here with
      // ClassCastException rather than reporting a missing id.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
      id = R.id.fragmentMainBannerContainer;
      // findChildViewById yields null when nothing below rootView carries the id. The result is
      // typed by the assignment, so a match of the wrong class fails with ClassCastException.
      ThemeBannerView fragmentMainBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainBannerContainer == null) {
        break missingId;
      }

      id = R.id.fragmentMainLocateMeButton;
      FloatingActionButton fragmentMainLocateMeButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainLocateMeButton == null) {
        break missingId;
      }

      id = R.id.fragmentMainLocateMeButtonContainer;
      FrameLayout fragmentMainLocateMeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainLocateMeButtonContainer == null) {
        break missingId;
      }

      id = R.id.horizontalSpace;
      Space horizontalSpace = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSpace == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.modalView;
      ThemeDefaultModalView modalView = ViewBindings.findChildViewById(rootView, id);
      if (modalView == null) {
        break missingId;
      }

      id = R.id.themeBottomSheet;
      ThemeBottomSheetView themeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (themeBottomSheet == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root is passed twice, once as the
      // private root and once as coordinatorLayout.
      return new FragmentMainBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fragmentMainBannerContainer, fragmentMainLocateMeButton,
          fragmentMainLocateMeButtonContainer, horizontalSpace, mapContainer, modalView,
          themeBottomSheet);
    }
    // Turns the numeric id into its resource name, for example one ending in id/mapContainer when
    // that lookup failed, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in declaration order, so when several views are absent only the first one,
    // starting from the banner container, is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
