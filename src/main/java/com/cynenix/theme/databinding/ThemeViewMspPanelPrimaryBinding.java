/*
 * Binds the six child views of the primary panel layout, two ThemeButton instances and four
 * TextViews, to typed final fields. inflate attaches the layout's views into a caller-supplied
 * parent and binds that parent, while bind can be used on any view that already contains them.
 * Lookups run in a fixed order inside a labeled block. The first one that finds nothing ends the
 * block and throws an error naming that ID, and only a full set reaches the private constructor.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeButton;

public final class ThemeViewMspPanelPrimaryBinding implements ViewBinding {
  /**
   * After inflate, this is the parent that was passed in, since the layout's views are added
   * straight into it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeButton mspPanelPrimaryButton;

  @NonNull
  public final TextView mspPanelPrimaryLabelText;

  @NonNull
  public final TextView mspPanelPrimaryPrimaryText;

  @NonNull
  public final TextView mspPanelPrimarySecondaryText;

  @NonNull
  public final TextView mspPanelPrimaryTitleText;

  @NonNull
  public final ThemeButton mspPanelSecondaryButton;

  private ThemeViewMspPanelPrimaryBinding(@NonNull View rootView,
      @NonNull ThemeButton mspPanelPrimaryButton, @NonNull TextView mspPanelPrimaryLabelText,
      @NonNull TextView mspPanelPrimaryPrimaryText,
      @NonNull TextView mspPanelPrimarySecondaryText,
      @NonNull TextView mspPanelPrimaryTitleText,
      @NonNull ThemeButton mspPanelSecondaryButton) {
    this.rootView = rootView;
    this.mspPanelPrimaryButton = mspPanelPrimaryButton;
    this.mspPanelPrimaryLabelText = mspPanelPrimaryLabelText;
    this.mspPanelPrimaryPrimaryText = mspPanelPrimaryPrimaryText;
    this.mspPanelPrimarySecondaryText = mspPanelPrimarySecondaryText;
    this.mspPanelPrimaryTitleText = mspPanelPrimaryTitleText;
    this.mspPanelSecondaryButton = mspPanelSecondaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewMspPanelPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because @NonNull is not enforced at run time. A null parent fails here with the
    // message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored. With a non-null parent and no attach flag, inflate attaches the
    // views and hands back parent, which bind then searches.
    inflater.inflate(R.layout.theme_view_msp_panel_primary, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewMspPanelPrimaryBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        // mspPanelPrimaryButton is checked first, then the four text views, with
        // mspPanelSecondaryButton last. id is updated before each lookup, so it names the one that
        // just failed.
        id = R.id.mspPanelPrimaryButton;
        ThemeButton mspPanelPrimaryButton = ViewBindings.findChildViewById(rootView, id);
        if (mspPanelPrimaryButton == null) {
          break missingId;
        }

        id = R.id.mspPanelPrimaryLabelText;
        TextView mspPanelPrimaryLabelText = ViewBindings.findChildViewById(rootView, id);
        if (mspPanelPrimaryLabelText == null) {
          break missingId;
        }

        id = R.id.mspPanelPrimaryPrimaryText;
        TextView mspPanelPrimaryPrimaryText = ViewBindings.findChildViewById(rootView, id);
        if (mspPanelPrimaryPrimaryText == null) {
          break missingId;
        }

        id = R.id.mspPanelPrimarySecondaryText;
        TextView mspPanelPrimarySecondaryText = ViewBindings.findChildViewById(rootView, id);
        if (mspPanelPrimarySecondaryText == null) {
          break missingId;
        }

        id = R.id.mspPanelPrimaryTitleText;
        TextView mspPanelPrimaryTitleText = ViewBindings.findChildViewById(rootView, id);
        if (mspPanelPrimaryTitleText == null) {
          break missingId;
        }

        id = R.id.mspPanelSecondaryButton;
        ThemeButton mspPanelSecondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (mspPanelSecondaryButton == null) {
          break missingId;
        }

        return new ThemeViewMspPanelPrimaryBinding(rootView, mspPanelPrimaryButton,
            mspPanelPrimaryLabelText, mspPanelPrimaryPrimaryText, mspPanelPrimarySecondaryText,
            mspPanelPrimaryTitleText, mspPanelSecondaryButton);
      }
      // Reached only through a break, so id is the missing view's ID. getResourceName turns it
      // into the full resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
