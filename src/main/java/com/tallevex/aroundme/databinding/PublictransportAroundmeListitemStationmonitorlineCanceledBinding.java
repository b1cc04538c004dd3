/*
 * Wraps a cancelled-departure row whose root is itself a ThemeMultiLineListItem, so the binding
 * holds one view under two names: the private root and cancelledDepartureDetails. bind makes no
 * child lookups, only a null check and a cast.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cynenix.theme.widget.ThemeMultiLineListItem;

public final class PublictransportAroundmeListitemStationmonitorlineCanceledBinding implements ViewBinding {
  @NonNull
  private final ThemeMultiLineListItem rootView;

  @NonNull
  public final ThemeMultiLineListItem cancelledDepartureDetails;

  private PublictransportAroundmeListitemStationmonitorlineCanceledBinding(
      @NonNull ThemeMultiLineListItem rootView,
      @NonNull ThemeMultiLineListItem cancelledDepartureDetails) {
    this.rootView = rootView;
    this.cancelledDepartureDetails = cancelledDepartureDetails;
  }

  @Override
  @NonNull
  public ThemeMultiLineListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportAroundmeListitemStationmonitorlineCanceledBinding bind(
      @NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView. A root of another class
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ThemeMultiLineListItem cancelledDepartureDetails = (ThemeMultiLineListItem) rootView;

    return new PublictransportAroundmeListitemStationmonitorlineCanceledBinding((ThemeMultiLineListItem) rootView,
        cancelledDepartureDetails);
  }
}
