/*
 * Wraps the network-plan-detail layout in an object whose public fields hold its progress bar,
 * zoomable image view and toolbar. Callers either inflate the layout through an inflate overload,
 * which ends in bind, or call bind on a view they already have. bind looks each view up by id in a
 * fixed order and stops with the first id it cannot find, so a built object always holds every
 * view non-null.
 */
package com.cynenix.ticketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jsibbold.zoomage.ZoomageView;
import com.cynenix.theme.widget.ThemeToolbar;
import com.cynenix.ticketing.R;

public final class TicketingActivityNetworkPlanDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar pdfProgress;

  @NonNull
  public final ZoomageView pdfView;

  @NonNull
  public final ThemeToolbar toolbar;

  private TicketingActivityNetworkPlanDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar pdfProgress, @NonNull ZoomageView pdfView,
      @NonNull ThemeToolbar toolbar) {
    this.rootView = rootView;
    this.pdfProgress = pdfProgress;
    this.pdfView = pdfView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketingActivityNetworkPlanDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent layout params and is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketingActivityNetworkPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach true it would return the parent;
    // adding the root by hand below means bind always receives the layout root.
    View root = inflater.inflate(R.layout.ticketing_activity_network_plan_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketingActivityNetworkPlanDetailBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so it names the missing one on failure
    int id;
    missingId: {
      id = R.id.pdfProgress;
      ProgressBar pdfProgress = ViewBindings.findChildViewById(rootView, id);
      if (pdfProgress == null) {
        break missingId;
      }
      id = R.id.pdfView;
      ZoomageView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      ThemeToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new TicketingActivityNetworkPlanDetailBinding((CoordinatorLayout) rootView, pdfProgress,
          pdfView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
