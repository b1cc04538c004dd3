/*
 * Binds the booking list item layout, with a button, text views, a logo, a status badge, a
 * multi-line header item and a guideline, to typed fields. inflate adds the layout's content into
 * the caller's parent and binds against that parent, so the parent becomes the root. bind resolves
 * eight ids in a fixed order. It either builds the holder or throws with the resource name of the
 * first id not found.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltarel.theme.widget.ThemeBookingPillView;
import com.cynenix.theme.R;
import com.cynenix.theme.ThemeBaselineGridTextView;
import com.cynenix.theme.widget.ThemeSimpleMultiLineListItem;

/**
 * All view fields are public, final and non-null after bind, so callers can set text, images and
 * listeners on them directly.
 */
public final class ThemeViewBookingListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton bookingButton;

  @NonNull
  public final ThemeBaselineGridTextView formattedTimeInfo;

  /**
   * A Guideline is still a view with an id, so it is required like the others, and removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineTitle;

  @NonNull
  public final ThemeSimpleMultiLineListItem headerText;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final ThemeBookingPillView statusBadge;

  @NonNull
  public final ThemeBaselineGridTextView textAlternative;

  @NonNull
  public final AppCompatTextView validityDescription;

  private ThemeViewBookingListItemBinding(@NonNull View rootView,
      @NonNull AppCompatButton bookingButton,
      @NonNull ThemeBaselineGridTextView formattedTimeInfo, @NonNull Guideline guidelineTitle,
      @NonNull ThemeSimpleMultiLineListItem headerText, @NonNull AppCompatImageView logo,
      @NonNull ThemeBookingPillView statusBadge,
      @NonNull ThemeBaselineGridTextView textAlternative,
      @NonNull AppCompatTextView validityDescription) {
    this.rootView = rootView;
    this.bookingButton = bookingButton;
    this.formattedTimeInfo = formattedTimeInfo;
    this.guidelineTitle = guidelineTitle;
    this.headerText = headerText;
    this.logo = logo;
    this.statusBadge = statusBadge;
    this.textAlternative = textAlternative;
    this.validityDescription = validityDescription;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewBookingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because the annotation alone does not stop a null parent, and both the
    // inflation and bind rely on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because parent is non-null; the returned view is not kept because bind
    // searches parent.
    inflater.inflate(R.layout.theme_view_booking_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewBookingListItemBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run from bookingButton to validityDescription in the order below. For example, with
    // logo missing, the first four lookups pass, id is left as R.id.logo, and the remaining three
    // ids are never searched.
    missingId: {
      id = R.id.bookingButton;
      AppCompatButton bookingButton = ViewBindings.findChildViewById(rootView, id);
      if (bookingButton == null) {
        break missingId;
      }

      id = R.id.formattedTimeInfo;
      ThemeBaselineGridTextView formattedTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (formattedTimeInfo == null) {
        break missingId;
      }

      id = R.id.guidelineTitle;
      Guideline guidelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitle == null) {
        break missingId;
      }

      id = R.id.headerText;
      ThemeSimpleMultiLineListItem headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      ThemeBookingPillView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.textAlternative;
      ThemeBaselineGridTextView textAlternative = ViewBindings.findChildViewById(rootView, id);
      if (textAlternative == null) {
        break missingId;
      }

      id = R.id.validityDescription;
      AppCompatTextView validityDescription = ViewBindings.findChildViewById(rootView, id);
      if (validityDescription == null) {
        break missingId;
      }

      // No cast is made on the root here, so any view containing these children can be bound.
      return new ThemeViewBookingListItemBinding(rootView, bookingButton, formattedTimeInfo,
          guidelineTitle, headerText, logo, statusBadge, textAlternative, validityDescription);
    }
    // Only reached through break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
