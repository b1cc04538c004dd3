/*
 * Binds the toolbar layout, an AppBarLayout holding a toolbar and a progress bar, to typed fields.
 * Only bind is available, so the caller inflates the layout and passes its root. bind finds both
 * ids and returns the holder, or throws naming the first missing id.
 */
package com.cynenix.theme.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cynenix.theme.R;
import com.cynenix.theme.widget.ThemeToolbar;

public final class ThemeToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ThemeToolbar toolbar;

  @NonNull
  public final ProgressBar toolbarProgress;

  private ThemeToolbarBinding(@NonNull AppBarLayout rootView, @NonNull ThemeToolbar toolbar,
      @NonNull ProgressBar toolbarProgress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarProgress = toolbarProgress;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeToolbarBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // toolbar is looked up before toolbarProgress, so if both are missing only toolbar is named.
    missingId: {
      id = R.id.toolbar;
      ThemeToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarProgress;
      ProgressBar toolbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgress == null) {
        break missingId;
      }

      // The root must be an AppBarLayout; any other type fails this cast with a ClassCastException
      // after both lookups succeed.
      return new ThemeToolbarBinding((AppBarLayout) rootView, toolbar, toolbarProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
