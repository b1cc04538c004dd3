/*
 * Binds the theme_view_bottomsheet_empty_state layout to five typed fields. inflate attaches the
 * layout to the given parent and then calls bind on that parent. bind resolves the five ids in a
 * fixed order and constructs the binding only when all five are found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id it could not find.
 */
package com.cynenix.theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.ThemeButton;

public final class ThemeViewBottomsheetEmptyStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeButton bottomSheetButton;

  @NonNull
  public final AppCompatTextView bottomSheetDescription;

  @NonNull
  public final AppCompatTextView bottomSheetTitle;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final LinearLayout themeLinearlayout;

  private ThemeViewBottomsheetEmptyStateBinding(@NonNull View rootView,
      @NonNull ThemeButton bottomSheetButton,
      @NonNull AppCompatTextView bottomSheetDescription,
      @NonNull AppCompatTextView bottomSheetTitle, @NonNull ImageView emptyStateImage,
      @NonNull LinearLayout themeLinearlayout) {
    this.rootView = rootView;
    this.bottomSheetButton = bottomSheetButton;
    this.bottomSheetDescription = bottomSheetDescription;
    this.bottomSheetTitle = bottomSheetTitle;
    this.emptyStateImage = emptyStateImage;
    this.themeLinearlayout = themeLinearlayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewBottomsheetEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is marked @NonNull, but nothing enforces that at run time, so a null parent is
    // rejected here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the parent is non-null, the inflated views are added to it. The binding's root is
    // therefore the parent passed in, not a new view.
    inflater.inflate(R.layout.theme_view_bottomsheet_empty_state, parent);
    return bind(parent);
  }

  @NonNull
  public static ThemeViewBottomsheetEmptyStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If bottomSheetButton and
      // emptyStateImage were both absent, only bottomSheetButton would appear in the error.
      id = R.id.bottomSheetButton;
      ThemeButton bottomSheetButton = (ThemeButton) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetButton == null) {
        break missingId;
      }

      id = R.id.bottomSheetDescription;
      AppCompatTextView bottomSheetDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDescription == null) {
        break missingId;
      }

      id = R.id.bottomSheetTitle;
      AppCompatTextView bottomSheetTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.emptyStateImage;
      ImageView emptyStateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.theme_linearlayout;
      LinearLayout themeLinearlayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (themeLinearlayout == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view, so none of the public fields can be
      // null.
      return new ThemeViewBottomsheetEmptyStateBinding(rootView, bottomSheetButton,
          bottomSheetDescription, bottomSheetTitle, emptyStateImage, themeLinearlayout);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
