/*
 * Binds the final-station row of the departure details list. bind looks up each required child of
 * a root view by id in a fixed order, and the first lookup that fails becomes an exception naming
 * the missing resource. When every child is found, they are wrapped together with the root in a
 * holder whose fields are final. Callers fill the row through those fields and attach it through
 * getRoot.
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

public final class PublictransportAroundmeDepartureDetailsFinalStationListItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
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
   * Private, so every instance comes from bind after all seven children have been found non-null.
   */
  private PublictransportAroundmeDepartureDetailsFinalStationListItemBinding(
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
   * Throws NullPointerException when a required child is missing. Throws ClassCastException when
   * the root or a found child is not of the type its variable declares.
   */
  @NonNull
  public static PublictransportAroundmeDepartureDetailsFinalStationListItemBinding bind(
      @NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, while id still holds
    // the identifier just tried. For example, if canceled and lineConnector are found but
    // platformNumber is not, control jumps to the lines after the block with id equal to
    // R.id.platformNumber, and the message names that resource.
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

      // Reached only after all seven lookups succeed, and the cast requires the row's root element
      // to be a ConstraintLayout.
      return new PublictransportAroundmeDepartureDetailsFinalStationListItemBinding((ConstraintLayout) rootView, canceled, lineConnector, platformNumber, platformNumberStatusContainer, stationName, stopCircle, timeInformation);
    }
    // Reached only through a break, and it turns the numeric id into its resource name so the
    // message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
