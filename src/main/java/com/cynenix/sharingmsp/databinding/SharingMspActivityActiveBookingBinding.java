/*
 * Binds the active booking activity layout to typed fields: a back button, two fragment containers
 * and a locate button under a CoordinatorLayout root. Callers either use inflate, which inflates
 * the layout and hands its root to bind, or call bind on a view that is already inflated. bind
 * looks up each required view by id and fails fast with the resource name of the first view it
 * cannot find, so a binding it returns has no null fields.
 */
package com.cynenix.sharingmsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cynenix.sharingmsp.R;
import com.cynenix.theme.ThemeButton;

public final class SharingMspActivityActiveBookingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ThemeButton backButtonActiveBooking;

  @NonNull
  public final FragmentContainerView containerBottomSheetActiveBooking;

  @NonNull
  public final FragmentContainerView containerMapFragmentActiveBooking;

  @NonNull
  public final FloatingActionButton fabLocateActiveBooking;

  private SharingMspActivityActiveBookingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ThemeButton backButtonActiveBooking,
      @NonNull FragmentContainerView containerBottomSheetActiveBooking,
      @NonNull FragmentContainerView containerMapFragmentActiveBooking,
      @NonNull FloatingActionButton fabLocateActiveBooking) {
    this.rootView = rootView;
    this.backButtonActiveBooking = backButtonActiveBooking;
    this.containerBottomSheetActiveBooking = containerBottomSheetActiveBooking;
    this.containerMapFragmentActiveBooking = containerMapFragmentActiveBooking;
    this.fabLocateActiveBooking = fabLocateActiveBooking;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingMspActivityActiveBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingMspActivityActiveBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that its own root reaches bind, and a parent,
    // when given, only supplies layout params. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sharing_msp_activity_active_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingMspActivityActiveBookingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it still names the missing view; the lookups run
    // in field order, and only the first absent view is reported.
    missingId: {
      id = R.id.backButtonActiveBooking;
      ThemeButton backButtonActiveBooking = ViewBindings.findChildViewById(rootView, id);
      if (backButtonActiveBooking == null) {
        break missingId;
      }

      id = R.id.containerBottomSheetActiveBooking;
      FragmentContainerView containerBottomSheetActiveBooking = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomSheetActiveBooking == null) {
        break missingId;
      }

      id = R.id.containerMapFragmentActiveBooking;
      FragmentContainerView containerMapFragmentActiveBooking = ViewBindings.findChildViewById(rootView, id);
      if (containerMapFragmentActiveBooking == null) {
        break missingId;
      }

      id = R.id.fabLocateActiveBooking;
      FloatingActionButton fabLocateActiveBooking = ViewBindings.findChildViewById(rootView, id);
      if (fabLocateActiveBooking == null) {
        break missingId;
      }

      // The root of the layout must be a CoordinatorLayout, or this cast throws
      // ClassCastException.
      return new SharingMspActivityActiveBookingBinding((CoordinatorLayout) rootView,
          backButtonActiveBooking, containerBottomSheetActiveBooking,
          containerMapFragmentActiveBooking, fabLocateActiveBooking);
    }
    // getResourceName turns the int id into a readable name in package:type/entry form for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
