/*
 * Binds the first-station row of the departure details list. bind checks seven children under the
 * root by id, one after another, and stops at the first missing one by throwing an exception that
 * names it. When all are present, it returns a holder that keeps the root privately and exposes
 * each child as a final public field for the caller to populate. getRoot gives the caller the
 * row's top-level layout.
 */
package com.tallevex.aroundme.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.ThemeBaselineGridTextView;
import com.cynenix.theme.widget.ThemeLinePillTitle;
import com.tallevex.aroundme.R;

public final class PublictransportAroundmeDepartureDetailsFirstStationListItemBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which gives it back typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeBaselineGridTextView canceled;

  @NonNull
  public final View lineConnector;

  @NonNull
  public final ThemeBaselineGridTextView platformNumber;

  @NonNull
  public final FrameLayout platformNumberStatusContainer;

  @NonNull
  public final ThemeLinePillTitle stationName;

  @NonNull
  public final AppCompatImageView stopCircle;

  @NonNull
  public final ThemeBaselineGridTextView timeInformation;

  /**
   * Private, so instances exist only after bind has confirmed every child is present.
   */
  private PublictransportAroundmeDepartureDetailsFirstStationListItemBinding(
      @NonNull ConstraintLayout rootView, @NonNull ThemeBaselineGridTextView canceled,
      @NonNull View lineConnector, @NonNull ThemeBaselineGridTextView platformNumber,
      @NonNull FrameLayout platformNumberStatusContainer,
      @NonNull ThemeLinePillTitle stationName, @NonNull AppCompatImageView stopCircle,
      @NonNull ThemeBaselineGridTextView timeInformation) {
    this.rootView = rootView;
    this.canceled = canceled;
    this.lineConnector = lineConnector;
    this.platformNumber = platformNumber;
    this.platformNumberStatusContainer = platformNumberStatusContainer;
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
   * Throws NullPointerException naming the first absent child. Throws ClassCastException if the
   * root or a child has an unexpected type.
   */
  @NonNull
  public static PublictransportAroundmeDepartureDetailsFirstStationListItemBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every null check breaks out of this block past the return, and id then holds the identifier
    // of the child that was missing. For example, if the first four children are found but
    // stationName is not, id equals R.id.stationName when the error is built.
    missingId: {
      id = R.id.canceled;
      ThemeBaselineGridTextView canceled = ViewBindings.findChildViewById(rootView, id);
      if (canceled == null) {
        break missingId;
      }

      id = R.id.lineConnector;
      View lineConnector = ViewBindings.findChildViewById(rootView, id);
      if (lineConnector == null) {
        break missingId;
      }

      id = R.id.platformNumber;
      ThemeBaselineGridTextView platformNumber = ViewBindings.findChildViewById(rootView, id);
      if (platformNumber == null) {
        break missingId;
      }

      id = R.id.platformNumberStatusContainer;
      FrameLayout platformNumberStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (platformNumberStatusContainer == null) {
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

      // Reached only when every lookup found its view, and it casts the root on the assumption
      // that the layout's top element is a ConstraintLayout.
      return new PublictransportAroundmeDepartureDetailsFirstStationListItemBinding((ConstraintLayout) rootView, canceled, lineConnector, platformNumber, platformNumberStatusContainer, stationName, stopCircle, timeInformation);
    }
    // Runs only after a break and uses the id left by the failed lookup to build a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
