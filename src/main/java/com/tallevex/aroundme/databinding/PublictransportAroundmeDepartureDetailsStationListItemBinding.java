/*
 * Binds an intermediate-station row of the departure details list. Unlike the first and final
 * rows, it has a line pill container and no cancellation or platform views. bind looks up five
 * children by id in order and throws on the first missing one. Otherwise it returns a holder whose
 * final public fields let the caller fill the row.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.ThemeBaselineGridTextView;
import com.cynenix.theme.stationmonitor.departuredetails.DepartureDetailsListItemLinePillContainerView;
import com.cynenix.theme.widget.ThemeLinePillTitle;
import com.tallevex.aroundme.R;

public final class PublictransportAroundmeDepartureDetailsStationListItemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lineConnector;

  /**
   * Uses a theme container view type, so a child with this id of any other type makes bind fail
   * with a ClassCastException.
   */
  @NonNull
  public final DepartureDetailsListItemLinePillContainerView pillContainerView;

  @NonNull
  public final ThemeLinePillTitle stationName;

  @NonNull
  public final AppCompatImageView stopCircle;

  @NonNull
  public final ThemeBaselineGridTextView timeInformation;

  /**
   * Private, so only bind creates instances, and only after all five children have been found.
   */
  private PublictransportAroundmeDepartureDetailsStationListItemBinding(
      @NonNull ConstraintLayout rootView, @NonNull View lineConnector,
      @NonNull DepartureDetailsListItemLinePillContainerView pillContainerView,
      @NonNull ThemeLinePillTitle stationName, @NonNull AppCompatImageView stopCircle,
      @NonNull ThemeBaselineGridTextView timeInformation) {
    this.rootView = rootView;
    this.lineConnector = lineConnector;
    this.pillContainerView = pillContainerView;
    this.stationName = stationName;
    this.stopCircle = stopCircle;
    this.timeInformation = timeInformation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing child, and ClassCastException when a type
   * does not match.
   */
  @NonNull
  public static PublictransportAroundmeDepartureDetailsStationListItemBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block, skipping the return with id set to the child
    // just tried. For example, if lineConnector is found but pillContainerView is not, the message
    // names R.id.pillContainerView.
    missingId: {
      id = R.id.lineConnector;
      View lineConnector = ViewBindings.findChildViewById(rootView, id);
      if (lineConnector == null) {
        break missingId;
      }

      id = R.id.pillContainerView;
      DepartureDetailsListItemLinePillContainerView pillContainerView = ViewBindings.findChildViewById(rootView, id);
      if (pillContainerView == null) {
        break missingId;
      }

      id = R.id.stationName;
      ThemeLinePillTitle stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.stopCircle;
      AppCompatImageView stopCircle = ViewBindings.findChildViewById(rootView, id);
      if (stopCircle == null) {
        break missingId;
      }

      id = R.id.timeInformation;
      ThemeBaselineGridTextView timeInformation = ViewBindings.findChildViewById(rootView, id);
      if (timeInformation == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds, and the cast requires the row's root to be a
      // ConstraintLayout.
      return new PublictransportAroundmeDepartureDetailsStationListItemBinding((ConstraintLayout) rootView, lineConnector, pillContainerView, stationName, stopCircle, timeInformation);
    }
    // Runs only after a break and turns the leftover id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
