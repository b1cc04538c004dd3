/*
 * Wraps the active booking content layout, a ConstraintLayout holding a drag handle image, support
 * and code rows, a re-unlock loader button, a rental end button, a title row and a vehicle row.
 * Only bind is offered, so the view must be inflated elsewhere and then passed in. bind resolves
 * all seven children by id in declaration order, and it either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package com.cynenix.sharingmsp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.sharingmsp.R;
import com.cynenix.theme.ThemeButton;
import com.cynenix.theme.widget.ThemeButtonLoader;
import com.cynenix.theme.widget.ThemeMultiLineListItem;
import com.cynenix.theme.widget.ThemeOneLineListItem;
import com.cynenix.theme.widget.ThemeTitleListItem;

public final class SharingMspFragmentActiveBookingContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sharingMspActiveBookingDrag;

  @NonNull
  public final ThemeOneLineListItem sharingMspContentCallSupportView;

  @NonNull
  public final ThemeOneLineListItem sharingMspContentCode;

  @NonNull
  public final ThemeButtonLoader sharingMspContentReUnlock;

  @NonNull
  public final ThemeButton sharingMspContentRentalEndButton;

  @NonNull
  public final ThemeTitleListItem sharingMspContentTitle;

  @NonNull
  public final ThemeMultiLineListItem sharingMspContentVehicleView;

  private SharingMspFragmentActiveBookingContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sharingMspActiveBookingDrag,
      @NonNull ThemeOneLineListItem sharingMspContentCallSupportView,
      @NonNull ThemeOneLineListItem sharingMspContentCode,
      @NonNull ThemeButtonLoader sharingMspContentReUnlock,
      @NonNull ThemeButton sharingMspContentRentalEndButton,
      @NonNull ThemeTitleListItem sharingMspContentTitle,
      @NonNull ThemeMultiLineListItem sharingMspContentVehicleView) {
    this.rootView = rootView;
    this.sharingMspActiveBookingDrag = sharingMspActiveBookingDrag;
    this.sharingMspContentCallSupportView = sharingMspContentCallSupportView;
    this.sharingMspContentCode = sharingMspContentCode;
    this.sharingMspContentReUnlock = sharingMspContentReUnlock;
    this.sharingMspContentRentalEndButton = sharingMspContentRentalEndButton;
    this.sharingMspContentTitle = sharingMspContentTitle;
    this.sharingMspContentVehicleView = sharingMspContentVehicleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was given to bind.
    return rootView;
  }

  /**
   * The precondition is that rootView is the inflated content layout with a ConstraintLayout root;
   * otherwise the cast below throws ClassCastException after all the lookups have succeeded.
   */
  @NonNull
  public static SharingMspFragmentActiveBookingContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block: any failed lookup breaks out with id still set to that view's id, which
    // skips construction and falls through to the error.
    missingId: {
      // The checks run in a fixed order, so if both the drag handle and the title were missing,
      // only the drag handle's id would be reported.
      id = R.id.sharingMspActiveBookingDrag;
      ImageView sharingMspActiveBookingDrag = ViewBindings.findChildViewById(rootView, id);
      if (sharingMspActiveBookingDrag == null) {
        break missingId;
      }

      id = R.id.sharingMspContentCallSupportView;
      ThemeOneLineListItem sharingMspContentCallSupportView = ViewBindings.findChildViewById(rootView, id);
      if (sharingMspContentCallSupportView == null) {
        break missingId;
      }

      id = R.id.sharingMspContentCode;
      ThemeOneLineListItem sharingMspContentCode = ViewBindings.findChildViewById(rootView, id);
      if (sharingMspContentCode == null) {
        break missingId;
      }

      // findChildViewById casts to the declared type, so if a view of another class sits under
      // this id, this line throws ClassCastException.
      id = R.id.sharingMspContentReUnlock;
      ThemeButtonLoader sharingMspContentReUnlock = ViewBindings.findChildViewById(rootView, id);
      if (sharingMspContentReUnlock == null) {
        break missingId;
      }

      id = R.id.sharingMspContentRentalEndButton;
      ThemeButton sharingMspContentRentalEndButton = ViewBindings.findChildViewById(rootView, id);
      if (sharingMspContentRentalEndButton == null) {
        break missingId;
      }

      id = R.id.sharingMspContentTitle;
      ThemeTitleListItem sharingMspContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharingMspContentTitle == null) {
        break missingId;
      }

      id = R.id.sharingMspContentVehicleView;
      ThemeMultiLineListItem sharingMspContentVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (sharingMspContentVehicleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new SharingMspFragmentActiveBookingContentBinding((ConstraintLayout) rootView,
          sharingMspActiveBookingDrag, sharingMspContentCallSupportView, sharingMspContentCode,
          sharingMspContentReUnlock, sharingMspContentRentalEndButton, sharingMspContentTitle,
          sharingMspContentVehicleView);
    }
    // Translates the failing id to its resource name for the message, and the exception thrown is
    // NullPointerException, not a resources error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
