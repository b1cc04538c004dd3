/*
 * Wraps a layout whose root is itself a ThemeActionSheet, exposing that one view under two names:
 * the private root and stationMonitorOptionsActionSheetList. bind makes no child lookups; it only
 * checks for null and casts.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cynenix.theme.widget.ThemeActionSheet;

public final class PublictransportAroundmeFragmentStationMonitorOptionsBinding implements ViewBinding {
  @NonNull
  private final ThemeActionSheet rootView;

  @NonNull
  public final ThemeActionSheet stationMonitorOptionsActionSheetList;

  private PublictransportAroundmeFragmentStationMonitorOptionsBinding(
      @NonNull ThemeActionSheet rootView,
      @NonNull ThemeActionSheet stationMonitorOptionsActionSheetList) {
    this.rootView = rootView;
    this.stationMonitorOptionsActionSheetList = stationMonitorOptionsActionSheetList;
  }

  @Override
  @NonNull
  public ThemeActionSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportAroundmeFragmentStationMonitorOptionsBinding bind(
      @NonNull View rootView) {
    // A null root is rejected here, before the cast, with a NullPointerException whose message is
    // just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields point to the same object. A root of any other type fails this cast with
    // ClassCastException.
    ThemeActionSheet stationMonitorOptionsActionSheetList = (ThemeActionSheet) rootView;

    return new PublictransportAroundmeFragmentStationMonitorOptionsBinding((ThemeActionSheet) rootView,
        stationMonitorOptionsActionSheetList);
  }
}
