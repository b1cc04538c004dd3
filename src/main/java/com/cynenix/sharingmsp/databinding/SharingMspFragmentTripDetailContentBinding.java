/*
 * Wraps the trip detail content layout, whose root is a NestedScrollView, and exposes its child
 * views as typed fields: help and information views, an empty state, a sharing panel, a nested
 * loading state layout, a navigate-to-vehicle item and an options header. inflate builds the view
 * tree and hands it to bind. bind looks up every required child by id and throws a
 * NullPointerException naming the first one it cannot find. bind can also be called directly on a
 * view that was inflated elsewhere, and the result keeps final references so no lookup is
 * repeated.
 */
package com.cynenix.sharingmsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.msp.databinding.MspTemplateVehicleLoadingStateLayoutBinding;
import com.cynenix.sharingmsp.R;
import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView;
import com.cynenix.theme.widget.ThemeFullMspPanelSharing;
import com.cynenix.theme.widget.ThemeMultiLineListItem;
import com.cynenix.theme.widget.ThemeSectionHeader;
import com.cynenix.ui.MspTemplateInformationView;

/**
 * Instances come only from bind, through the private constructor, so every field is set and
 * non-null once an object exists.
 */
public final class SharingMspFragmentTripDetailContentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the same instance each time.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MspTemplateInformationView mspTemplateFragmentVehicleDetailHelpView;

  @NonNull
  public final MspTemplateInformationView mspTemplateFragmentVehicleDetailInformationView;

  @NonNull
  public final ThemeBottomSheetEmptyStateView mspTemplateFragmentVehicleEmptyState;

  @NonNull
  public final ThemeFullMspPanelSharing mspTemplateFragmentVehicleFullMspPanelSharing;

  /**
   * Held as a nested binding rather than a plain View, so callers reach the loading layout's own
   * children through it.
   */
  @NonNull
  public final MspTemplateVehicleLoadingStateLayoutBinding mspTemplateFragmentVehicleLoadingState;

  @NonNull
  public final ThemeMultiLineListItem mspTemplateFragmentVehicleNavigateToVehicle;

  @NonNull
  public final ThemeSectionHeader mspTemplateFragmentVehicleOptionsHeader;

  /**
   * Only stores the references; all lookup and checking happens in bind before this runs.
   */
  private SharingMspFragmentTripDetailContentBinding(@NonNull NestedScrollView rootView,
      @NonNull MspTemplateInformationView mspTemplateFragmentVehicleDetailHelpView,
      @NonNull MspTemplateInformationView mspTemplateFragmentVehicleDetailInformationView,
      @NonNull ThemeBottomSheetEmptyStateView mspTemplateFragmentVehicleEmptyState,
      @NonNull ThemeFullMspPanelSharing mspTemplateFragmentVehicleFullMspPanelSharing,
      @NonNull MspTemplateVehicleLoadingStateLayoutBinding mspTemplateFragmentVehicleLoadingState,
      @NonNull ThemeMultiLineListItem mspTemplateFragmentVehicleNavigateToVehicle,
      @NonNull ThemeSectionHeader mspTemplateFragmentVehicleOptionsHeader) {
    this.rootView = rootView;
    this.mspTemplateFragmentVehicleDetailHelpView = mspTemplateFragmentVehicleDetailHelpView;
    this.mspTemplateFragmentVehicleDetailInformationView = mspTemplateFragmentVehicleDetailInformationView;
    this.mspTemplateFragmentVehicleEmptyState = mspTemplateFragmentVehicleEmptyState;
    this.mspTemplateFragmentVehicleFullMspPanelSharing = mspTemplateFragmentVehicleFullMspPanelSharing;
    this.mspTemplateFragmentVehicleLoadingState = mspTemplateFragmentVehicleLoadingState;
    this.mspTemplateFragmentVehicleNavigateToVehicle = mspTemplateFragmentVehicleNavigateToVehicle;
    this.mspTemplateFragmentVehicleOptionsHeader = mspTemplateFragmentVehicleOptionsHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The parent may be null only when attachToParent is false, because the true branch calls
   * addView on it.
   */
  @NonNull
  public static SharingMspFragmentTripDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // without adding the view yet, so addView below is the only place it gets attached.
    View root = inflater.inflate(R.layout.sharing_msp_fragment_trip_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView that contains all seven ids, or this throws.
   */
  @NonNull
  public static SharingMspFragmentTripDetailContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id most recently searched for, so a break out of this block leaves it
    // pointing at the view that was missing.
    missingId: {
      id = R.id.msp_template_fragmentVehicleDetailHelpView;
      MspTemplateInformationView mspTemplateFragmentVehicleDetailHelpView = ViewBindings.findChildViewById(rootView, id);
      if (mspTemplateFragmentVehicleDetailHelpView == null) {
        break missingId;
      }

      id = R.id.msp_template_fragmentVehicleDetailInformationView;
      MspTemplateInformationView mspTemplateFragmentVehicleDetailInformationView = ViewBindings.findChildViewById(rootView, id);
      if (mspTemplateFragmentVehicleDetailInformationView == null) {
        break missingId;
      }

      id = R.id.msp_template_fragmentVehicleEmptyState;
      ThemeBottomSheetEmptyStateView mspTemplateFragmentVehicleEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (mspTemplateFragmentVehicleEmptyState == null) {
        break missingId;
      }

      id = R.id.msp_template_fragmentVehicleFullMspPanelSharing;
      ThemeFullMspPanelSharing mspTemplateFragmentVehicleFullMspPanelSharing = ViewBindings.findChildViewById(rootView, id);
      if (mspTemplateFragmentVehicleFullMspPanelSharing == null) {
        break missingId;
      }

      id = R.id.msp_template_fragmentVehicleLoadingState;
      // Looked up as a plain View because it is wrapped in its own binding on the next step
      // instead of being stored directly.
      View mspTemplateFragmentVehicleLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (mspTemplateFragmentVehicleLoadingState == null) {
        break missingId;
      }
      MspTemplateVehicleLoadingStateLayoutBinding binding_mspTemplateFragmentVehicleLoadingState = MspTemplateVehicleLoadingStateLayoutBinding.bind(mspTemplateFragmentVehicleLoadingState);

      id = R.id.msp_template_fragmentVehicleNavigateToVehicle;
      ThemeMultiLineListItem mspTemplateFragmentVehicleNavigateToVehicle = ViewBindings.findChildViewById(rootView, id);
      if (mspTemplateFragmentVehicleNavigateToVehicle == null) {
        break missingId;
      }

      id = R.id.msp_template_fragmentVehicleOptionsHeader;
      ThemeSectionHeader mspTemplateFragmentVehicleOptionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (mspTemplateFragmentVehicleOptionsHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView, even when every
      // child was found.
      return new SharingMspFragmentTripDetailContentBinding((NestedScrollView) rootView, mspTemplateFragmentVehicleDetailHelpView, mspTemplateFragmentVehicleDetailInformationView, mspTemplateFragmentVehicleEmptyState, mspTemplateFragmentVehicleFullMspPanelSharing, binding_mspTemplateFragmentVehicleLoadingState, mspTemplateFragmentVehicleNavigateToVehicle, mspTemplateFragmentVehicleOptionsHeader);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
