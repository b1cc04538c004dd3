/*
 * Binds an existing trip detail frame to its back button, loader, locate-me button, bottom sheet,
 * map view and modal view. bind searches these six ids in that order and stops at the first one
 * missing, which it reports with a NullPointerException. Once all six are found, the
 * CoordinatorLayout root is stored twice: as rootView and as tripDetailRoot.
 */
package com.cynenix.publictransport.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarel.theme.bottomsheet.ThemeCustomHalfExpandedHeightModalView;
import com.cynenix.mapabstraction.MapView;
import com.cynenix.publictransport.R;
import com.cynenix.theme.bottomsheet.ThemeBottomSheetView;
import com.cynenix.theme.widget.AnchoredFabWithTranslationY;

public final class PublictransportFragmentTripDetailFrameBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final LinearLayout loaderLayout;

  @NonNull
  public final AnchoredFabWithTranslationY locateMeButton;

  @NonNull
  public final ThemeBottomSheetView tripDetailBottomSheet;

  @NonNull
  public final MapView tripDetailMapView;

  @NonNull
  public final ThemeCustomHalfExpandedHeightModalView tripDetailModalView;

  /**
   * The same object as rootView, taken from the root itself and not found by id.
   */
  @NonNull
  public final CoordinatorLayout tripDetailRoot;

  private PublictransportFragmentTripDetailFrameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton backButton, @NonNull LinearLayout loaderLayout,
      @NonNull AnchoredFabWithTranslationY locateMeButton,
      @NonNull ThemeBottomSheetView tripDetailBottomSheet, @NonNull MapView tripDetailMapView,
      @NonNull ThemeCustomHalfExpandedHeightModalView tripDetailModalView,
      @NonNull CoordinatorLayout tripDetailRoot) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.loaderLayout = loaderLayout;
    this.locateMeButton = locateMeButton;
    this.tripDetailBottomSheet = tripDetailBottomSheet;
    this.tripDetailMapView = tripDetailMapView;
    this.tripDetailModalView = tripDetailModalView;
    this.tripDetailRoot = tripDetailRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportFragmentTripDetailFrameBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A missing view ends the block with id on that view. For example, a missing locateMeButton
    // means backButton and loaderLayout were found, and the three later ids are not searched.
    missingId: {
      id = R.id.backButton;
      FloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.loaderLayout;
      LinearLayout loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }

      id = R.id.locateMeButton;
      AnchoredFabWithTranslationY locateMeButton = ViewBindings.findChildViewById(rootView, id);
      if (locateMeButton == null) {
        break missingId;
      }

      id = R.id.tripDetailBottomSheet;
      ThemeBottomSheetView tripDetailBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailBottomSheet == null) {
        break missingId;
      }

      id = R.id.tripDetailMapView;
      MapView tripDetailMapView = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMapView == null) {
        break missingId;
      }

      id = R.id.tripDetailModalView;
      ThemeCustomHalfExpandedHeightModalView tripDetailModalView = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailModalView == null) {
        break missingId;
      }

      // Assigned by cast after the lookups, so it cannot produce the missing-view error, only a
      // ClassCastException for a root of another type.
      CoordinatorLayout tripDetailRoot = (CoordinatorLayout) rootView;

      return new PublictransportFragmentTripDetailFrameBinding((CoordinatorLayout) rootView,
          backButton, loaderLayout, locateMeButton, tripDetailBottomSheet, tripDetailMapView,
          tripDetailModalView, tripDetailRoot);
    }
    // Reached only through a break, with id set to the first of the six lookups that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
