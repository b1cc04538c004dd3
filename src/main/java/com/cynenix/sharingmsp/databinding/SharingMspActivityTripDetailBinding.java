/*
 * Holds typed references to the views of the trip detail activity layout: a back button, the map
 * fragment container, a locate button and the bottom sheet, all under a CoordinatorLayout root.
 * inflate builds the layout and delegates to bind, while bind on its own wraps a view that is
 * already inflated. If any of the four views is missing, bind throws and names the first missing
 * id, so a returned binding never has null fields.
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
import com.cynenix.theme.bottomsheet.ThemeBottomSheetView;

public final class SharingMspActivityTripDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final FragmentContainerView containerMapFragmentActiveBooking;

  @NonNull
  public final FloatingActionButton fabLocateActiveBooking;

  @NonNull
  public final ThemeBottomSheetView mspTripDetailBottomSheet;

  private SharingMspActivityTripDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton backButton,
      @NonNull FragmentContainerView containerMapFragmentActiveBooking,
      @NonNull FloatingActionButton fabLocateActiveBooking,
      @NonNull ThemeBottomSheetView mspTripDetailBottomSheet) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.containerMapFragmentActiveBooking = containerMapFragmentActiveBooking;
    this.fabLocateActiveBooking = fabLocateActiveBooking;
    this.mspTripDetailBottomSheet = mspTripDetailBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingMspActivityTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience overload with no parent and no attaching, so the root keeps default layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharingMspActivityTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so bind sees the layout root and not the
    // parent; attaching happens afterwards by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.sharing_msp_activity_trip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingMspActivityTripDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The resource id is back_button while the field is named backButton, so searching the
      // layout for the field name will not find this view.
      id = R.id.back_button;
      FloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Each step stores the id first, so breaking out leaves id naming the view that was not
      // found.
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

      id = R.id.mspTripDetailBottomSheet;
      ThemeBottomSheetView mspTripDetailBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (mspTripDetailBottomSheet == null) {
        break missingId;
      }

      // This cast requires the root element of the layout to be a CoordinatorLayout.
      return new SharingMspActivityTripDetailBinding((CoordinatorLayout) rootView, backButton,
          containerMapFragmentActiveBooking, fabLocateActiveBooking, mspTripDetailBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
