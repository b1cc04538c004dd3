/*
 * Binds an existing trip detail view to nine child views: the body, the departure time and header
 * views, the app bar, the pill menu and its button row, the scroll view, a small header
 * placeholder and the details list. bind searches them by id in that order and stops at the first
 * one missing. It then throws a NullPointerException naming that id. Otherwise it stores them all
 * with the LinearLayout root.
 */
package com.cynenix.publictransport.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cynenix.publictransport.R;
import com.cynenix.publictransport.screens.trip.detail.view.TransitHeaderDetailView;
import com.cynenix.publictransport.screens.trip.detail.view.TripDepartureTimeView;

public final class PublictransportFragmentTripDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final TripDepartureTimeView departureTime;

  @NonNull
  public final TransitHeaderDetailView header;

  @NonNull
  public final AppBarLayout headerLayout;

  @NonNull
  public final HorizontalScrollView headerPillMenu;

  /**
   * Found by lookup, so this is a separate LinearLayout from the root, even though both have the
   * same type.
   */
  @NonNull
  public final LinearLayout pillButtons;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout smallHeaderPlaceholder;

  @NonNull
  public final RecyclerView tripDetailsList;

  private PublictransportFragmentTripDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bodyLayout, @NonNull TripDepartureTimeView departureTime,
      @NonNull TransitHeaderDetailView header, @NonNull AppBarLayout headerLayout,
      @NonNull HorizontalScrollView headerPillMenu, @NonNull LinearLayout pillButtons,
      @NonNull NestedScrollView scrollView, @NonNull FrameLayout smallHeaderPlaceholder,
      @NonNull RecyclerView tripDetailsList) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.departureTime = departureTime;
    this.header = header;
    this.headerLayout = headerLayout;
    this.headerPillMenu = headerPillMenu;
    this.pillButtons = pillButtons;
    this.scrollView = scrollView;
    this.smallHeaderPlaceholder = smallHeaderPlaceholder;
    this.tripDetailsList = tripDetailsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportFragmentTripDetailBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each step writes id before searching, so the break leaves it on the failing view. For
    // example, if body_layout and departureTime exist but header is missing, the message names
    // header and the six later views are never searched.
    missingId: {
      id = R.id.body_layout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.departureTime;
      TripDepartureTimeView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.header;
      TransitHeaderDetailView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_layout;
      AppBarLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_pill_menu;
      HorizontalScrollView headerPillMenu = ViewBindings.findChildViewById(rootView, id);
      if (headerPillMenu == null) {
        break missingId;
      }

      id = R.id.pill_buttons;
      LinearLayout pillButtons = ViewBindings.findChildViewById(rootView, id);
      if (pillButtons == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.small_header_placeholder;
      FrameLayout smallHeaderPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (smallHeaderPlaceholder == null) {
        break missingId;
      }

      id = R.id.tripDetailsList;
      RecyclerView tripDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailsList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups succeed; a root of another
      // type then throws ClassCastException.
      return new PublictransportFragmentTripDetailBinding((LinearLayout) rootView, bodyLayout,
          departureTime, header, headerLayout, headerPillMenu, pillButtons, scrollView,
          smallHeaderPlaceholder, tripDetailsList);
    }
    // Only a break reaches this line, so id always names one of the nine lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
