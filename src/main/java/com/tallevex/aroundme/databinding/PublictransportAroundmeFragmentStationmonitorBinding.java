/*
 * Binds the station-monitor fragment layout: an error view, an empty-stop state, a header, a
 * loading skeleton and a RecyclerView, inside a ConstraintLayout root that also serves as
 * publictransportLinearlayout. Two of the children are included layouts. For each one, bind finds
 * its root view here and hands it to the matching binding's own bind, then keeps the resulting
 * nested binding as a field. Lookups run in a fixed order, and the first missing direct child ends
 * the walk with a NullPointerException naming its id. Widgets inside the header and skeleton are
 * reached through the nested bindings, not through fields of this class.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView;
import com.cynenix.theme.widget.ThemeInlineErrorState;
import com.tallevex.aroundme.R;

public final class PublictransportAroundmeFragmentStationmonitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeInlineErrorState errorView;

  @NonNull
  public final ThemeBottomSheetEmptyStateView fragmentStationMonitorEmptyStop;

  /**
   * Nested binding for the included header. Its own bind has already checked all seven of its
   * children by the time this field is set.
   */
  @NonNull
  public final PublictransportAroundmeListitemHeaderStationmonitorlineBinding fragmentStationMonitorHeader;

  /**
   * Nested binding for the included loading skeleton. It is built by that class's bind from the
   * view found under fragmentStationMonitorLoading.
   */
  @NonNull
  public final PublictransportAroundmeSkeletonStationmonitorBinding fragmentStationMonitorLoading;

  @NonNull
  public final RecyclerView fragmentStationMonitorRecyclerView;

  @NonNull
  public final ConstraintLayout publictransportLinearlayout;

  private PublictransportAroundmeFragmentStationmonitorBinding(
      @NonNull ConstraintLayout rootView, @NonNull ThemeInlineErrorState errorView,
      @NonNull ThemeBottomSheetEmptyStateView fragmentStationMonitorEmptyStop,
      @NonNull PublictransportAroundmeListitemHeaderStationmonitorlineBinding fragmentStationMonitorHeader,
      @NonNull PublictransportAroundmeSkeletonStationmonitorBinding fragmentStationMonitorLoading,
      @NonNull RecyclerView fragmentStationMonitorRecyclerView,
      @NonNull ConstraintLayout publictransportLinearlayout) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.fragmentStationMonitorEmptyStop = fragmentStationMonitorEmptyStop;
    this.fragmentStationMonitorHeader = fragmentStationMonitorHeader;
    this.fragmentStationMonitorLoading = fragmentStationMonitorLoading;
    this.fragmentStationMonitorRecyclerView = fragmentStationMonitorRecyclerView;
    this.publictransportLinearlayout = publictransportLinearlayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportAroundmeFragmentStationmonitorBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Order matters for error reporting: errorView is checked first. A layout missing both
    // errorView and the RecyclerView therefore reports errorView.
    missingId: {
      id = R.id.errorView;
      ThemeInlineErrorState errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fragmentStationMonitorEmptyStop;
      ThemeBottomSheetEmptyStateView fragmentStationMonitorEmptyStop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStationMonitorEmptyStop == null) {
        break missingId;
      }

      id = R.id.fragmentStationMonitorHeader;
      // Looked up as a plain View because only its presence is checked here. Its inner widgets are
      // resolved by the header binding's bind on the next line.
      View fragmentStationMonitorHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStationMonitorHeader == null) {
        break missingId;
      }
      // If a widget inside the header is missing, this call throws its own exception naming that
      // inner id, for example clearFilter, rather than fragmentStationMonitorHeader. In that case
      // the remaining lookups below are skipped.
      PublictransportAroundmeListitemHeaderStationmonitorlineBinding binding_fragmentStationMonitorHeader = PublictransportAroundmeListitemHeaderStationmonitorlineBinding.bind(fragmentStationMonitorHeader);

      id = R.id.fragmentStationMonitorLoading;
      View fragmentStationMonitorLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStationMonitorLoading == null) {
        break missingId;
      }
      PublictransportAroundmeSkeletonStationmonitorBinding binding_fragmentStationMonitorLoading = PublictransportAroundmeSkeletonStationmonitorBinding.bind(fragmentStationMonitorLoading);

      id = R.id.fragmentStationMonitorRecyclerView;
      RecyclerView fragmentStationMonitorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStationMonitorRecyclerView == null) {
        break missingId;
      }

      // The root doubles as this field. Since there is no lookup, this step cannot trigger the
      // missing-id path.
      ConstraintLayout publictransportLinearlayout = (ConstraintLayout) rootView;

      return new PublictransportAroundmeFragmentStationmonitorBinding((ConstraintLayout) rootView,
          errorView, fragmentStationMonitorEmptyStop, binding_fragmentStationMonitorHeader,
          binding_fragmentStationMonitorLoading, fragmentStationMonitorRecyclerView,
          publictransportLinearlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
