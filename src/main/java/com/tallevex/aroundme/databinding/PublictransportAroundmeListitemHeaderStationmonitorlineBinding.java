/*
 * Binds the header row of the station monitor: a primary panel, a public-transport secondary
 * panel, a Compose host, a clear-filter button, an info text, a background view and a stale-data
 * warning, all under a ConstraintLayout root. The class has no inflate method, so instances come
 * only from bind. The station-monitor fragment binding is one caller: it passes in the root of the
 * included header. bind checks all seven children in a fixed order and throws on the first absent
 * one. The root is cast and the binding built only after every check succeeds.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.widget.ThemeFeedbackStatusView;
import com.cynenix.theme.widget.ThemeMspPanelPrimary;
import com.cynenix.theme.widget.ThemeMspPanelSecondaryPublicTransport;
import com.tallevex.aroundme.R;

public final class PublictransportAroundmeListitemHeaderStationmonitorlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeButton clearFilter;

  @NonNull
  public final ThemeMspPanelSecondaryPublicTransport fragmentStationMonitorLines;

  @NonNull
  public final ComposeView fragmentStationMonitorModality;

  @NonNull
  public final ThemeMspPanelPrimary fragmentStationMonitorPanel;

  @NonNull
  public final TextView info;

  @NonNull
  public final View layoutBackgroundSecondary;

  @NonNull
  public final ThemeFeedbackStatusView staleWarningView;

  private PublictransportAroundmeListitemHeaderStationmonitorlineBinding(
      @NonNull ConstraintLayout rootView, @NonNull ThemeButton clearFilter,
      @NonNull ThemeMspPanelSecondaryPublicTransport fragmentStationMonitorLines,
      @NonNull ComposeView fragmentStationMonitorModality,
      @NonNull ThemeMspPanelPrimary fragmentStationMonitorPanel, @NonNull TextView info,
      @NonNull View layoutBackgroundSecondary, @NonNull ThemeFeedbackStatusView staleWarningView) {
    this.rootView = rootView;
    this.clearFilter = clearFilter;
    this.fragmentStationMonitorLines = fragmentStationMonitorLines;
    this.fragmentStationMonitorModality = fragmentStationMonitorModality;
    this.fragmentStationMonitorPanel = fragmentStationMonitorPanel;
    this.info = info;
    this.layoutBackgroundSecondary = layoutBackgroundSecondary;
    this.staleWarningView = staleWarningView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublictransportAroundmeListitemHeaderStationmonitorlineBinding bind(
      @NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup sets id first, so a break hands the throw the exact missing id. For instance, a
    // layout without info reports info even if staleWarningView is also absent, because
    // staleWarningView is never searched.
    missingId: {
      id = R.id.clearFilter;
      ThemeButton clearFilter = ViewBindings.findChildViewById(rootView, id);
      if (clearFilter == null) {
        break missingId;
      }

      id = R.id.fragmentStationMonitorLines;
      ThemeMspPanelSecondaryPublicTransport fragmentStationMonitorLines = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStationMonitorLines == null) {
        break missingId;
      }

      id = R.id.fragmentStationMonitorModality;
      ComposeView fragmentStationMonitorModality = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStationMonitorModality == null) {
        break missingId;
      }

      id = R.id.fragmentStationMonitorPanel;
      ThemeMspPanelPrimary fragmentStationMonitorPanel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStationMonitorPanel == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.layoutBackgroundSecondary;
      // The generic lookup casts without checking. For the typed fields above, a view with the
      // right id but another class fails with ClassCastException at assignment. This plain View
      // field accepts any view with the id.
      View layoutBackgroundSecondary = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundSecondary == null) {
        break missingId;
      }

      id = R.id.staleWarningView;
      ThemeFeedbackStatusView staleWarningView = ViewBindings.findChildViewById(rootView, id);
      if (staleWarningView == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root type would be.
      return new PublictransportAroundmeListitemHeaderStationmonitorlineBinding((ConstraintLayout) rootView,
          clearFilter, fragmentStationMonitorLines, fragmentStationMonitorModality,
          fragmentStationMonitorPanel, info, layoutBackgroundSecondary, staleWarningView);
    }
    // Produces a name such as package:id/staleWarningView when the last check fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
