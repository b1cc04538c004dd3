/*
 * Binds a root FrameLayout to its single required ThemeActionSheet child. Unlike the other
 * bindings, it offers only bind, so the caller must already hold the layout's views.
 */
package com.cynenix.theme.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeActionSheet;

public final class ThemeActionSheetListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemeActionSheet actionSheet;

  private ThemeActionSheetListBinding(@NonNull FrameLayout rootView,
      @NonNull ThemeActionSheet actionSheet) {
    this.rootView = rootView;
    this.actionSheet = actionSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeActionSheetListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionSheet;
      ThemeActionSheet actionSheet = ViewBindings.findChildViewById(rootView, id);
      if (actionSheet == null) {
        break missingId;
      }

      // The cast happens only after actionSheet has been found, so a root that is not a
      // FrameLayout throws a ClassCastException rather than the missing-view error.
      return new ThemeActionSheetListBinding((FrameLayout) rootView, actionSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
