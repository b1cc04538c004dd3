/*
 * Binds the trip search screen layout, a ConstraintLayout root holding a RecyclerView, an info
 * message view and a nested loading state layout. inflate and bind work as a pair: inflate creates
 * the tree and bind resolves the three children by id in a fixed order. The first child that is
 * absent ends the lookup with a NullPointerException that carries its resource name.
 */
package com.cynenix.sharingmsp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.msp.databinding.MspTemplateVehicleLoadingStateLayoutBinding;
import com.cynenix.sharingmsp.R;
import com.cynenix.theme.widget.ThemeInfoMessageView;

/**
 * Its only constructor is private, so bind is the one way to get an instance, and it sets all
 * three views.
 */
public final class SharingMspTripSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentConnectionsRecyclerView;

  @NonNull
  public final ThemeInfoMessageView infoMessage;

  @NonNull
  public final MspTemplateVehicleLoadingStateLayoutBinding mspTemplateFragmentVehicleLoadingState;

  private SharingMspTripSearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentConnectionsRecyclerView,
      @NonNull ThemeInfoMessageView infoMessage,
      @NonNull MspTemplateVehicleLoadingStateLayoutBinding mspTemplateFragmentVehicleLoadingState) {
    this.rootView = rootView;
    this.fragmentConnectionsRecyclerView = fragmentConnectionsRecyclerView;
    this.infoMessage = infoMessage;
    this.mspTemplateFragmentVehicleLoadingState = mspTemplateFragmentVehicleLoadingState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharingMspTripSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since it is used for addView after
    // inflation.
    View root = inflater.inflate(R.layout.sharing_msp_trip_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharingMspTripSearchFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is recycler view, info message, loading state, so if both info_message and the
    // loading state are absent, the error names info_message.
    missingId: {
      id = R.id.fragmentConnectionsRecyclerView;
      RecyclerView fragmentConnectionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConnectionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.info_message;
      ThemeInfoMessageView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.msp_template_fragmentVehicleLoadingState;
      View mspTemplateFragmentVehicleLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (mspTemplateFragmentVehicleLoadingState == null) {
        break missingId;
      }
      // The found view is wrapped by the loading state layout's own binding before it is stored.
      MspTemplateVehicleLoadingStateLayoutBinding binding_mspTemplateFragmentVehicleLoadingState = MspTemplateVehicleLoadingStateLayoutBinding.bind(mspTemplateFragmentVehicleLoadingState);

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, after all
      // three lookups have succeeded.
      return new SharingMspTripSearchFragmentBinding((ConstraintLayout) rootView,
          fragmentConnectionsRecyclerView, infoMessage, binding_mspTemplateFragmentVehicleLoadingState);
    }
    // Reached only by a break, when id still holds the id that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
