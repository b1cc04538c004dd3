/*
 * Gives typed access to the nine views of the theme_view_full_msp_panel_sharing layout: two
 * buttons, an image and six text views. inflate puts the layout into a caller-supplied parent and
 * calls bind on that parent. bind resolves the ids one by one in a fixed order and stops at the
 * first id that has no matching view. The private constructor runs only after all nine lookups
 * succeed, so every public field of a returned instance is non-null. A failed lookup becomes a
 * NullPointerException naming the missing id.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeButton;

public final class ThemeViewFullMspPanelSharingBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. When built through inflate, this is the parent group, which
   * getRoot then returns.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeButton fullMspPanelSharingPrimaryButton;

  @NonNull
  public final TextView fullMspPanelSharingPrimaryLabelText;

  @NonNull
  public final TextView fullMspPanelSharingPrimaryPrimaryText;

  @NonNull
  public final TextView fullMspPanelSharingPrimarySecondaryText;

  @NonNull
  public final TextView fullMspPanelSharingPrimaryTitleText;

  @NonNull
  public final ThemeButton fullMspPanelSharingSecondaryButton;

  @NonNull
  public final ImageView fullMspPanelSharingSecondaryImageView;

  @NonNull
  public final TextView fullMspPanelSharingSecondaryPrimaryText;

  @NonNull
  public final TextView fullMspPanelSharingSecondarySecondaryText;

  /**
   * Five consecutive parameters share the type TextView. The call in bind must pass them in this
   * exact order, because swapping two would still compile and would point the fields at the wrong
   * views.
   */
  private ThemeViewFullMspPanelSharingBinding(@NonNull View rootView,
      @NonNull ThemeButton fullMspPanelSharingPrimaryButton,
      @NonNull TextView fullMspPanelSharingPrimaryLabelText,
      @NonNull TextView fullMspPanelSharingPrimaryPrimaryText,
      @NonNull TextView fullMspPanelSharingPrimarySecondaryText,
      @NonNull TextView fullMspPanelSharingPrimaryTitleText,
      @NonNull ThemeButton fullMspPanelSharingSecondaryButton,
      @NonNull ImageView fullMspPanelSharingSecondaryImageView,
      @NonNull TextView fullMspPanelSharingSecondaryPrimaryText,
      @NonNull TextView fullMspPanelSharingSecondarySecondaryText) {
    this.rootView = rootView;
    this.fullMspPanelSharingPrimaryButton = fullMspPanelSharingPrimaryButton;
    this.fullMspPanelSharingPrimaryLabelText = fullMspPanelSharingPrimaryLabelText;
    this.fullMspPanelSharingPrimaryPrimaryText = fullMspPanelSharingPrimaryPrimaryText;
    this.fullMspPanelSharingPrimarySecondaryText = fullMspPanelSharingPrimarySecondaryText;
    this.fullMspPanelSharingPrimaryTitleText = fullMspPanelSharingPrimaryTitleText;
    this.fullMspPanelSharingSecondaryButton = fullMspPanelSharingSecondaryButton;
    this.fullMspPanelSharingSecondaryImageView = fullMspPanelSharingSecondaryImageView;
    this.fullMspPanelSharingSecondaryPrimaryText = fullMspPanelSharingSecondaryPrimaryText;
    this.fullMspPanelSharingSecondarySecondaryText = fullMspPanelSharingSecondarySecondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewFullMspPanelSharingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is caught here with
    // the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent. The returned view is ignored, and
    // bind searches from the parent instead.
    inflater.inflate(R.layout.theme_view_full_msp_panel_sharing, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewFullMspPanelSharingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups are ordered, and the id variable is overwritten before each one. After a
      // break, it identifies exactly the lookup that failed.
      id = R.id.fullMspPanelSharingPrimaryButton;
      // If a view exists under this id but is not a ThemeButton, the cast throws
      // ClassCastException. That failure is not turned into the missing-view message.
      ThemeButton fullMspPanelSharingPrimaryButton = (ThemeButton) ViewBindings.findChildViewById(rootView, id);
      if (fullMspPanelSharingPrimaryButton == null) {
        break missingId;
      }

      id = R.id.fullMspPanelSharingPrimaryLabelText;
      TextView fullMspPanelSharingPrimaryLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullMspPanelSharingPrimaryLabelText == null) {
        break missingId;
      }

      id = R.id.fullMspPanelSharingPrimaryPrimaryText;
      TextView fullMspPanelSharingPrimaryPrimaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullMspPanelSharingPrimaryPrimaryText == null) {
        break missingId;
      }

      id = R.id.fullMspPanelSharingPrimarySecondaryText;
      TextView fullMspPanelSharingPrimarySecondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullMspPanelSharingPrimarySecondaryText == null) {
        break missingId;
      }

      id = R.id.fullMspPanelSharingPrimaryTitleText;
      TextView fullMspPanelSharingPrimaryTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullMspPanelSharingPrimaryTitleText == null) {
        break missingId;
      }

      id = R.id.fullMspPanelSharingSecondaryButton;
      ThemeButton fullMspPanelSharingSecondaryButton = (ThemeButton) ViewBindings.findChildViewById(rootView, id);
      if (fullMspPanelSharingSecondaryButton == null) {
        break missingId;
      }

      id = R.id.fullMspPanelSharingSecondaryImageView;
      // ImageView is the only image type in this binding. A view of an unrelated class under this
      // id would fail on the cast, as the buttons would.
      ImageView fullMspPanelSharingSecondaryImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fullMspPanelSharingSecondaryImageView == null) {
        break missingId;
      }

      id = R.id.fullMspPanelSharingSecondaryPrimaryText;
      TextView fullMspPanelSharingSecondaryPrimaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullMspPanelSharingSecondaryPrimaryText == null) {
        break missingId;
      }

      id = R.id.fullMspPanelSharingSecondarySecondaryText;
      TextView fullMspPanelSharingSecondarySecondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullMspPanelSharingSecondarySecondaryText == null) {
        break missingId;
      }

      // Runs only when none of the nine lookups broke out of the block, so the constructor never
      // receives a null view.
      return new ThemeViewFullMspPanelSharingBinding(rootView, fullMspPanelSharingPrimaryButton,
          fullMspPanelSharingPrimaryLabelText, fullMspPanelSharingPrimaryPrimaryText,
          fullMspPanelSharingPrimarySecondaryText, fullMspPanelSharingPrimaryTitleText,
          fullMspPanelSharingSecondaryButton, fullMspPanelSharingSecondaryImageView,
          fullMspPanelSharingSecondaryPrimaryText, fullMspPanelSharingSecondarySecondaryText);
    }
    // Example: if fullMspPanelSharingPrimaryTitleText and fullMspPanelSharingSecondaryButton were
    // both missing, the first four lookups pass, the fifth breaks out, and only the title text id
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
