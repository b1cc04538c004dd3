/*
 * Wraps a scrolling vehicle-details layout and holds typed references to its seven required
 * children, one of which, the loading state, is held as its own nested binding. bind looks up each
 * child by resource ID in a fixed order inside a labeled block. The first lookup that returns null
 * leaves the block while id still holds that view's ID, and the method then throws with the
 * resource name. Only when every lookup succeeds is the root cast to NestedScrollView and the
 * binding built.
 */
package com.cynenix.msp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.msp.R;
import com.cynenix.theme.bottomsheet.emptystate.ThemeBottomSheetEmptyStateView;
import com.cynenix.theme.widget.ThemeFullMspPanelSharing;
import com.cynenix.theme.widget.ThemeMultiLineListItem;
import com.cynenix.theme.widget.ThemeSectionHeader;
import com.cynenix.ui.MspTemplateInformationView;

public final class MspTemplateVehicleDetailsBinding implements ViewBinding {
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
   * Holds a nested binding rather than a view; it wraps the included layout's root found under the
   * loading-state ID.
   */
  @NonNull
  public final MspTemplateVehicleLoadingStateLayoutBinding mspTemplateFragmentVehicleLoadingState;

  @NonNull
  public final ThemeMultiLineListItem mspTemplateFragmentVehicleNavigateToVehicle;

  @NonNull
  public final ThemeSectionHeader mspTemplateFragmentVehicleOptionsHeader;

  private MspTemplateVehicleDetailsBinding(@NonNull NestedScrollView rootView,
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

  @NonNull
  public static MspTemplateVehicleDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before each lookup, so that after a break
    // it still names the view that was missing.
    int id;
    // Breaking out of this block skips the return and reaches the exception below; normal
    // completion always returns, so the code after the block runs only when a view is missing.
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
      // Typed as plain View because it is only passed to the nested binding's bind rather than
      // stored directly.
      View mspTemplateFragmentVehicleLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (mspTemplateFragmentVehicleLoadingState == null) {
        break missingId;
      }
      // Wrapped right after it is found, before the remaining lookups; the constructor receives
      // this nested binding, not the raw view.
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

      // The cast assumes the layout root is a NestedScrollView; another root type throws
      // ClassCastException here.
      return new MspTemplateVehicleDetailsBinding((NestedScrollView) rootView, mspTemplateFragmentVehicleDetailHelpView, mspTemplateFragmentVehicleDetailInformationView, mspTemplateFragmentVehicleEmptyState, mspTemplateFragmentVehicleFullMspPanelSharing, binding_mspTemplateFragmentVehicleLoadingState, mspTemplateFragmentVehicleNavigateToVehicle, mspTemplateFragmentVehicleOptionsHeader);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; for
    // example, if only the options header were absent, id holds the header's ID at the break and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
