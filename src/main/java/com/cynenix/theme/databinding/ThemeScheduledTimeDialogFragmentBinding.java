/*
 * Binds the scheduled time dialog layout, a ConstraintLayout holding date and time pickers, a tab
 * layout and four buttons, to typed fields. Only bind is offered, so the caller inflates the
 * layout itself and passes its root. bind resolves ten child ids in a fixed order and stops at the
 * first one missing, throwing with that id's resource name. Otherwise it returns a holder whose
 * fields never change.
 */
package com.cynenix.theme.databinding;

import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.cynenix.theme.R;
import com.cynenix.theme.datepicker.verticaldatepicker.ThemeVerticalDatePicker;

/**
 * Fields are public and final and are all non-null once bind returns, so callers can use them
 * without null checks.
 */
public final class ThemeScheduledTimeDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialButton inThirtyMinButton;

  @NonNull
  public final MaterialButton scheduledButtonApply;

  @NonNull
  public final ThemeVerticalDatePicker scheduledDatePicker;

  @NonNull
  public final TimePicker scheduledTimePicker;

  @NonNull
  public final TabLayout scheduledTypeTablayout;

  @NonNull
  public final MaterialButton thirtyMinAgoButton;

  @NonNull
  public final MaterialButton useCurrentTimeButton;

  /**
   * view and view2 are typed as plain View, so any kind of view carrying those ids satisfies the
   * lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private ThemeScheduledTimeDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull MaterialButton inThirtyMinButton,
      @NonNull MaterialButton scheduledButtonApply,
      @NonNull ThemeVerticalDatePicker scheduledDatePicker,
      @NonNull TimePicker scheduledTimePicker, @NonNull TabLayout scheduledTypeTablayout,
      @NonNull MaterialButton thirtyMinAgoButton, @NonNull MaterialButton useCurrentTimeButton,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.inThirtyMinButton = inThirtyMinButton;
    this.scheduledButtonApply = scheduledButtonApply;
    this.scheduledDatePicker = scheduledDatePicker;
    this.scheduledTimePicker = scheduledTimePicker;
    this.scheduledTypeTablayout = scheduledTypeTablayout;
    this.thirtyMinAgoButton = thirtyMinAgoButton;
    this.useCurrentTimeButton = useCurrentTimeButton;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must pass the root of the inflated layout, not one of its children. The lookups search
   * below that root, and the root itself must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ThemeScheduledTimeDialogFragmentBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Each step stores the id before searching, so the code after the block knows which lookup
    // broke out. If the first nine views are found but view2 is missing, id ends as R.id.view2 and
    // that name is reported.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.in_thirty_min_button;
      MaterialButton inThirtyMinButton = ViewBindings.findChildViewById(rootView, id);
      if (inThirtyMinButton == null) {
        break missingId;
      }

      id = R.id.scheduled_button_apply;
      MaterialButton scheduledButtonApply = ViewBindings.findChildViewById(rootView, id);
      if (scheduledButtonApply == null) {
        break missingId;
      }

      id = R.id.scheduled_date_picker;
      ThemeVerticalDatePicker scheduledDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (scheduledDatePicker == null) {
        break missingId;
      }

      id = R.id.scheduled_time_picker;
      TimePicker scheduledTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (scheduledTimePicker == null) {
        break missingId;
      }

      id = R.id.scheduled_type_tablayout;
      TabLayout scheduledTypeTablayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduledTypeTablayout == null) {
        break missingId;
      }

      id = R.id.thirty_min_ago_button;
      MaterialButton thirtyMinAgoButton = ViewBindings.findChildViewById(rootView, id);
      if (thirtyMinAgoButton == null) {
        break missingId;
      }

      id = R.id.use_current_time_button;
      MaterialButton useCurrentTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (useCurrentTimeButton == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked only here, after every child has been found; any
      // other root type causes a ClassCastException instead of the missing-view message.
      return new ThemeScheduledTimeDialogFragmentBinding((ConstraintLayout) rootView, guideline,
          inThirtyMinButton, scheduledButtonApply, scheduledDatePicker, scheduledTimePicker,
          scheduledTypeTablayout, thirtyMinAgoButton, useCurrentTimeButton, view, view2);
    }
    // Only reached through break, so id is the last id tried; getResourceName turns it into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
